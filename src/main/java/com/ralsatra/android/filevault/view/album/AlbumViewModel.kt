package com.ralsatra.android.filevault.view.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlbumViewModel(
    val appContext: android.content.Context,
    val dataType: String
) : ViewModel() {
    private val _albums = androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.ralsatra.android.filevault.model.AlbumModel>>()
    val albums: androidx.lifecycle.LiveData<java.util.ArrayList<com.ralsatra.android.filevault.model.AlbumModel>> get() = _albums

    fun refreshAlbums() {
        viewModelScope.launch {
            // The value is set back on viewModelScope's main dispatcher. With overlapping calls,
            // whichever load finishes last wins.
            _albums.value = loadAlbumData()
        }
    }

    /** Runs on [Dispatchers.IO]. */
    private suspend fun loadAlbumData(): java.util.ArrayList<com.ralsatra.android.filevault.model.AlbumModel> =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val albumList = java.util.ArrayList<com.ralsatra.android.filevault.model.AlbumModel>()
            val proj = arrayOf(
                android.provider.MediaStore.Images.Media.DATA,
                android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                android.provider.MediaStore.Images.Media.DATE_MODIFIED,
                android.provider.MediaStore.Images.Media.MIME_TYPE
            )

            // The match ignores case. Any value other than image or video takes the PDF branch.
            val cursor = if (dataType.equals("image", ignoreCase = true)) {
                val externalCursor = appContext.contentResolver.query(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    proj, android.provider.MediaStore.Images.Media.DATA + " IS NOT NULL", null,
                    android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " DESC"
                )
                val internalCursor = appContext.contentResolver.query(
                    android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    proj, android.provider.MediaStore.Images.Media.DATA + " IS NOT NULL", null,
                    android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " DESC"
                )
                (android.database.MergeCursor(arrayOf(externalCursor, internalCursor)) as android.database.Cursor)
            } else if (dataType.equals("video", ignoreCase = true)) {
                val externalCursor = appContext.contentResolver.query(
                    android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    proj, android.provider.MediaStore.Video.Media.DATA + " IS NOT NULL", null,
                    android.provider.MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " DESC"
                )
                val internalCursor = appContext.contentResolver.query(
                    android.provider.MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                    proj, android.provider.MediaStore.Video.Media.DATA + " IS NOT NULL", null,
                    android.provider.MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " DESC"
                )
                (android.database.MergeCursor(arrayOf(externalCursor, internalCursor)) as android.database.Cursor)
            } else {
                val uri = android.provider.MediaStore.Files.getContentUri("external")
                // If this query returns null, the !! throws instead of yielding an empty list.
                appContext.contentResolver.query(
                    uri,
                    null,
                    android.provider.MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'",
                    null,
                    android.provider.MediaStore.Files.FileColumns._ID + " DESC"
                )!!
            }

            // Holds bucket names already turned into albums, not URLs. Each lookup scans the whole
            // list.
            val urlList = java.util.ArrayList<String>()
            // The merged cursor yields every external row before any internal one, so a bucket
            // found in both volumes takes its path, date and MIME type from the external row.
            while (cursor.moveToNext()) {
                // The same Images column names are read in every branch. getColumnIndexOrThrow
                // throws if the cursor lacks one.
                val dirName = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                val albumName = dirName
                // Only the first row of each bucket becomes an album entry
                if (dirName != null && !urlList.contains(dirName)) {
                    urlList.add(dirName)
                    val dirPath = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATA))
                    // The raw DATE_MODIFIED string is kept alongside the formatted one built from
                    // the same column.
                    val checkedDate = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATE_MODIFIED))
                    val date = com.ralsatra.android.filevault.prefs.MediaHelper.formatTimestamp(cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATE_MODIFIED)))
                    // This runs one count per new bucket, on the IO thread.
                    val numMedia = com.ralsatra.android.filevault.prefs.MediaHelper.countMedia(appContext, dirName, dataType)
                    val dummy = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.MIME_TYPE))
                    albumList.add(
                        com.ralsatra.android.filevault.model.AlbumModel(
                            albumName, dirPath, checkedDate, date, numMedia, dummy
                        )
                    )
                }
            }
            cursor.close()
            // The final order comes from this comparator, not from the queries' sort order.
            java.util.Collections.sort(albumList, com.ralsatra.android.filevault.ads.ItemNameComparator("dsc"))
            albumList
        }
}
