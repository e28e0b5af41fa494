/*
 * Keeps a private app directory stocked with the four bundled images as JPEG files. An overfull
 * directory is emptied first, and an empty or newly created one is refilled in a coroutine. The
 * copy runs only when the directory holds no entries at all.
 */
package com.ralsatra.android.filevault.view.splash

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import com.ralsatra.android.filevault.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class SplashViewModel(application: Application) : AndroidViewModel(application) {
    private val imageIds =
        arrayOf(
            R.drawable.image_one,
            R.drawable.image_three,
            R.drawable.image_four,
            R.drawable.image_five
        )

    /**
     * Reports whether the directory holds any entries. A missing directory is created and counted
     * as empty, so the caller goes on to fill it.
     */
    private fun isDirectoryNonEmpty(directory: File): Boolean {
        return if (directory.exists()) {
            val filesArray = directory.list()
            filesArray.size != 0
        } else {

            directory.mkdir()
            false
        }
    }

    fun saveImagesToInternalStorage(mContext: Context) {
        val cw = ContextWrapper(mContext)
        val directory: File = cw.getDir("lockImageDir", Context.MODE_PRIVATE)
        // More than four files means more than the bundled set, for example five. All of them are
        // deleted, so the check below finds the directory empty and writes the four again. Exactly
        // four files are left alone.
        if (directory.listFiles().size > 4) {
            for (file in directory.listFiles()) {
                file.delete()
            }

        }
        val resultCheck = isDirectoryNonEmpty(directory)
        if (!resultCheck) {
            // Copies the bundled images into the private directory in the background
            GlobalScope.async {

                imageIds.forEach {
                    // Each file is named after its resource id, so every image gets a distinct
                    // name and a later refill writes the same names.
                    val path = File(directory, "image_$it")
                    val bitmap = BitmapFactory.decodeResource(mContext.resources, it)
                    FileOutputStream(path).use { fos ->
                        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    }
                }
            }
        }
    }
}
