/*
 * Builds the album list for one data type by querying the device media store and publishing the
 * result through LiveData. Callers observe albums and call refreshAlbums. Each refresh launches a
 * coroutine in the view model scope that queries on the IO dispatcher, collapses rows into one
 * entry per bucket name, sorts the entries, and assigns the list back on the main dispatcher.
 * Nothing is published until the first refresh finishes.
 */
package com.ralsatra.android.filevault.view.album

import android.content.Context
import android.database.MergeCursor
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralsatra.android.filevault.ads.ItemNameComparator
import com.ralsatra.android.filevault.model.AlbumModel
import com.ralsatra.android.filevault.prefs.MediaHelper
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * dataType picks the query: "image" and "video" match regardless of case, and any other value
 * lists files whose path ends in .pdf.
 */
class AlbumViewModel(
    val appContext: Context,
    val dataType: String
) : ViewModel() {
    private val _albums = MutableLiveData<ArrayList<AlbumModel>>()
    val albums: LiveData<ArrayList<AlbumModel>> get() = _albums

    /**
     * Calls are neither cancelled nor serialized, so overlapping refreshes publish in whichever
     * order their loads finish.
     */
    fun refreshAlbums() {
        viewModelScope.launch {
            _albums.value = loadAlbumData()
        }
    }

    /** Runs on [Dispatchers.IO]. */
    private suspend fun loadAlbumData(): ArrayList<AlbumModel> =
        withContext(Dispatchers.IO) {
            val albumList = ArrayList<AlbumModel>()
            // The image column constants are used for the video query too; the file query passes
            // null instead and gets every column.
            val proj = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.MIME_TYPE
            )

            val cursor = if (dataType.equals("image", ignoreCase = true)) {
                val externalCursor = appContext.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    proj, MediaStore.Images.Media.DATA + " IS NOT NULL", null,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " DESC"
                )
                val internalCursor = appContext.contentResolver.query(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    proj, MediaStore.Images.Media.DATA + " IS NOT NULL", null,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " DESC"
                )
                // MergeCursor yields all external rows before internal ones, so a bucket found in
                // both sources takes its album entry from the external row.
                MergeCursor(arrayOf(externalCursor, internalCursor))
            } else if (dataType.equals("video", ignoreCase = true)) {
                val externalCursor = appContext.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    proj, MediaStore.Video.Media.DATA + " IS NOT NULL", null,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " DESC"
                )
                val internalCursor = appContext.contentResolver.query(
                    MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                    proj, MediaStore.Video.Media.DATA + " IS NOT NULL", null,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " DESC"
                )
                MergeCursor(arrayOf(externalCursor, internalCursor))
            } else {
                val uri = MediaStore.Files.getContentUri("external")
                // The !! throws NullPointerException if the resolver returns no cursor.
                appContext.contentResolver.query(
                    uri,
                    null,
                    MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'",
                    null,
                    MediaStore.Files.FileColumns._ID + " DESC"
                )!!
            }

            // Bucket names already turned into albums. Each lookup scans the whole list.
            val albumNames = ArrayList<String>()
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent,
                // which for the file query depends on the columns it returns.
                val dirName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                val albumName = dirName
                // Only the first row of each bucket becomes an album entry
                if (dirName != null && !albumNames.contains(dirName)) {
                    albumNames.add(dirName)
                    val dirPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    // timeStamp keeps the raw DATE_MODIFIED string; date is MediaHelper's
                    // formatted form of the same column.
                    val timeStamp = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED))
                    val date = MediaHelper.formatTimestamp(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)))
                    // Runs once per new bucket, so the number of count calls equals the number of
                    // albums.
                    val numMedia = MediaHelper.countMedia(appContext, dirName, dataType)
                    val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE))
                    albumList.add(
                        AlbumModel(
                            albumName, dirPath, timeStamp, date, numMedia, mimeType
                        )
                    )
                }
            }
            // Closing the merged cursor also closes the cursors it wraps.
            cursor.close()
            // The final order comes from ItemNameComparator, not from the query's sort clause.
            Collections.sort(albumList, ItemNameComparator("dsc"))
            albumList
        }
}
