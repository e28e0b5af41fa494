package com.ralsatra.android.filevault.view.hiddendata

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.ads.VaultCrypto
import com.ralsatra.android.filevault.model.AlbumState
import com.ralsatra.android.filevault.view.hiddendata.ImageAdapter.ImageViewHolder
import com.ralsatra.android.filevault.view.video.VideoActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import javax.crypto.Cipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows AlbumState entries as video tiles, reusing ImageAdapter's view holder; list diffing comes
 * from ItemDiffCallback.
 */
class VideoAdapter(private val activity: Activity,
                   var selectionMode: Boolean) : ListAdapter<AlbumState, ImageViewHolder>(ItemDiffCallback()) {

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Selection mode skips thumbnail decryption and only toggles icons: a selected tile shows
        // the check and reveal icons instead of play.
        if (selectionMode) {
            if (getItem(position).isSelected == true) {
                holder.checkIcon.visibility = View.VISIBLE
                holder.hideIcon.visibility = View.VISIBLE
                holder.hideIcon.setImageResource(R.drawable.ic_reveal)
                holder.playIcon.visibility = View.GONE
            } else {
                holder.checkIcon.visibility = View.GONE
                holder.hideIcon.visibility = View.GONE
                holder.playIcon.visibility = View.VISIBLE
            }
        } else {
            // Decryption runs on the IO dispatcher, then the Glide call runs on Main, since Glide
            // loads into views on the main thread. The job ends with the screen, and it reads the
            // path bound now.
            val path = getItem(position).name
            (activity as LifecycleOwner).lifecycleScope.launch {
                val file =  withContext(Dispatchers.IO) {
                    val cryptKey = activity.getString(R.string.aes_key)
                    val vaultCrypto = VaultCrypto.getInstance()
                    // Decrypt file and create temp file
                    vaultCrypto.cryptToTempFile(activity, Cipher.DECRYPT_MODE, cryptKey, File(path))
                }

                // The decrypted temp file is cached on disk but not in memory; thumbnail(0.1f)
                // first shows a copy at a tenth of the size. A holder rebound to another file
                // meanwhile is left to that file's own job.
                if (currentList.getOrNull(holder.bindingAdapterPosition)?.name != path) return@launch
                Glide.with(activity).load(file)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .thumbnail(0.1f)
                    .into(holder.galleryImage)
            }
            holder.galleryImage.setPadding(0,0,0,0)
            // The shown name is the text after the last "/", e.g. "/a/b/clip.mp4" gives
            // "clip.mp4"; a null name throws here.
            val parts = getItem(position).name!!.split("/")
            holder.fileName.text = parts[parts.size - 1]
            holder.fileName.visibility = View.VISIBLE
            holder.checkIcon.visibility = View.GONE
            holder.hideIcon.visibility = View.GONE
            holder.playIcon.visibility = View.VISIBLE
        }
        // In selection mode a click flips isSelected and rebinds only this row; otherwise it opens
        // VideoActivity with the stored path.
        holder.card.setOnClickListener {
            // The row's position now, which a newer list may have moved since this bind.
            val position = holder.bindingAdapterPosition
            if (selectionMode) {
                getItem(position).isSelected = !getItem(position).isSelected
                notifyItemChanged(position)
            } else {
                val intent = Intent(activity, VideoActivity::class.java)
                val imageData = Bundle()
                imageData.putString("imagepath", getItem(position).name)
                imageData.putString("showDraggable", "0")
                imageData.putBoolean("isImage", getItem(position).isVisible)
                intent.putExtras(imageData)
                activity.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder.create(parent)
    }

    fun withSelectionMode(selectionMode: Boolean): VideoAdapter {
        this.selectionMode = selectionMode
        return this
    }
}
