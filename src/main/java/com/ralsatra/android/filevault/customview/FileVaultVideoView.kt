/*
 * Plays a vault video by first decrypting it with the app's aes_key string into a temporary file,
 * then handing that file's URI to the view's own playback with a MediaController. A separate
 * MediaPlayer is prepared on the same file only to learn the video size. Its size callback locks
 * the hosting FullImageActivity to portrait or landscape, adds RelativeLayout rules and releases
 * that player. Failures while decrypting or preparing are printed, and playback is skipped only
 * when no file was produced.
 */
package com.ralsatra.android.filevault.customview

import android.content.Context
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.VideoView
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.ads.VaultCrypto
import com.ralsatra.android.filevault.exception.FileVaultException
import com.ralsatra.android.filevault.view.fullimage.FullImageActivity
import java.io.File
import java.io.IOException
import javax.crypto.Cipher

class FileVaultVideoView : VideoView {

    /**
     * This two-argument constructor is the one layout inflation calls for a view declared in XML.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    fun playEncryptedVideo(mContext: Context, path: String?) {
        val mp = MediaPlayer()
        var file: File? = null
        try {
            // The view's own context supplies the key and temp directory, while mContext is used
            // for the activity cast and the controller.
            file = VaultCrypto.getInstance().cryptToTempFile(
                context,
                Cipher.DECRYPT_MODE,
                context.getString(R.string.aes_key),
                File(path)
            )
            mp.setDataSource(file!!.absolutePath)
            mp.prepare()

            mp.setOnVideoSizeChangedListener(object : MediaPlayer.OnVideoSizeChangedListener {
                override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
                    val layoutParams: RelativeLayout.LayoutParams
                    // Square videos count as portrait, e.g. 1080x1920 → portrait, 1920x1080 →
                    // landscape; mContext must be a FullImageActivity or the cast throws.
                    if (width <= height) {
                        (mContext as FullImageActivity).requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        // The view must sit in a RelativeLayout; rules are added to the existing
                        // params object, so earlier rules stay in place.
                        layoutParams = this@FileVaultVideoView.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    } else {
                        (mContext as FullImageActivity).requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        layoutParams = this@FileVaultVideoView.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        // Landscape also pins top and bottom so the view fills its parent.
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }

                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    // Setting the params again makes the new rules take effect in layout.
                    setLayoutParams(layoutParams)
                    // This player only measures the video; the view plays it through its own.
                    mp?.release()
                }
            })
        } catch (e: IllegalArgumentException) {
            // If decryption failed, file is still null and the return below ends the method; a
            // failure in prepare leaves file set, so playback still goes ahead.
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: FileVaultException) {
            e.printStackTrace()
        }

        // A file that could not be decrypted is not played.
        this.setVideoURI(Uri.fromFile(file ?: return))
        // The controller is built on mContext and bound to this view as its player.
        val ctlr = MediaController(mContext)
        this.setMediaController(ctlr)
        ctlr.setMediaPlayer(this)
        this.start()
    }
}
