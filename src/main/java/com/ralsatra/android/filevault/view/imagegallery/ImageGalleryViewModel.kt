/*
 * Loads the images of one media bucket off the main thread and publishes the list as LiveData.
 * fetchAllImages reads the bucket name from the intent's "name" extra and queries it on the IO
 * dispatcher. The list is set on the main thread, and observers read it through getImages. Each
 * image becomes a string map from MediaHelper.buildAlbumMap, and the list is sorted with
 * KeyOrderComparator on "timestamp" with "dsc".
 */
package com.ralsatra.android.filevault.view.imagegallery

import android.content.Context
import android.content.Intent
import android.database.MergeCursor
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralsatra.android.filevault.prefs.KeyOrderComparator
import com.ralsatra.android.filevault.prefs.MediaHelper
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageGalleryViewModel(private val mContext: Context) : ViewModel() {

    /**
     * Only this class writes the value, and getImages hands out a read-only LiveData.
     */
    private val images = MutableLiveData<ArrayList<HashMap<String, String?>>>()

    fun fetchAllImages(intent: Intent) {
        // viewModelScope cancels the load when the ViewModel is cleared. Every call starts its own
        // load, so if two overlap, the one that finishes last sets the value.
        viewModelScope.launch {
            images.value = loadImages(intent)
        }
    }

    fun getImages(): LiveData<ArrayList<HashMap<String, String?>>> {
        return images
    }

    private suspend fun loadImages(intent: Intent): ArrayList<HashMap<String, String?>> {
        return withContext(Dispatchers.IO) {
            /** Add images from gallery to an arraylist **/

            val imageName = intent.getStringExtra("name")
            val fileList = ArrayList<HashMap<String, String?>>()
            val columns = arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.WIDTH)
            // The bucket name is bound to the "?" argument, not pasted into the selection text. If
            // the extra is missing, toString gives the text "null".
            val imageCursor = mContext.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
                    arrayOf(imageName.toString()), null)
            val imageCursor2 = mContext.contentResolver.query(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI, columns,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
                    arrayOf(imageName.toString()), null)
            // Reads the rows from external storage first, then the internal ones, as one cursor.
            val allCursor = MergeCursor(arrayOf(imageCursor, imageCursor2))
            // An empty result skips the loop, and an empty list is published.
            while (allCursor.moveToNext()) {
                val folderName = allCursor.getString(allCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                val imagePath = allCursor.getString(allCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                val timeStamp = allCursor.getString(allCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED))
                // The same DATE_MODIFIED value is kept raw for sorting and also formatted for
                // display.
                val formattedDate = MediaHelper.formatTimestamp(allCursor.getString(allCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)))
                val fileType = allCursor.getString(allCursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE))
                val tmpAlbum = MediaHelper.buildAlbumMap(
                        folderName,
                        imagePath,
                        timeStamp,
                        formattedDate,
                        fileType,
                        null
                )
                fileList.add(tmpAlbum)
            }
            // Closing the merged cursor also closes both query cursors.
            allCursor.close()
            // Sorts the list in place before it is returned as the result.
            Collections.sort(fileList, KeyOrderComparator("timestamp", "dsc"))
            fileList
        }
    }

}
