/*
 * Lists the device's media for one album and moves the items the user picks into the app's private
 * folders. loadImages runs queryImages off the main thread. queryImages reads the album name and
 * data type from the intent, queries the MediaStore, turns each row into a map with
 * MediaHelper.buildAlbumMap, sorts the list and posts it to images. hideData raises the hiding
 * flag and runs encryptData over the selected maps, then sets hidden. encryptData chooses a
 * private folder by mime type and calls saveImage, which writes a copy and passes it to
 * VaultCrypto.encryptFile; when saveImage returns a file, the source is removed through the
 * MediaStore.
 */
package com.ralsatra.android.filevault.view.selectphotos

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.database.Cursor
import android.database.MergeCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.ads.AppUtils
import com.ralsatra.android.filevault.ads.VaultCrypto
import com.ralsatra.android.filevault.application.FileVault
import com.ralsatra.android.filevault.prefs.KeyOrderComparator
import com.ralsatra.android.filevault.prefs.MediaHelper
import com.ralsatra.android.filevault.roomdb.FileData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections

/**
 * mContext supplies the private folders, the content resolver and the key string resource, and it
 * is kept for the view model's whole life.
 */
class SelectPhotoViewModel(private val mContext: Context) : ViewModel() {
    /**
     * Has no value until the first loadImages call finishes, and each later call replaces the
     * whole list.
     */
    private var _images = MutableLiveData<ArrayList<HashMap<String, String>>>()
    val images: LiveData<ArrayList<HashMap<String, String>>>
        get() = _images
    private var _hiding = MutableLiveData<Boolean>()
    val hiding: LiveData<Boolean>
        get() = _hiding
    /**
     * Becomes true after a hideData run ends, whether or not every item was saved, and nothing
     * here sets it back to false.
     */
    private var _hidden = MutableLiveData<Boolean>()
    val hidden: LiveData<Boolean>
        get() = _hidden
    /**
     * Each queryImages call overwrites this with the intent's "name" extra, or with an empty
     * string when that extra is absent.
     */
    var bucket = ""

    /**
     * Both flags get a definite starting value, so observers see false rather than null before any
     * hiding starts.
     */
    init {
        _hiding.value = false
        _hidden.value = false
    }

    fun hideData(hidePhotoList: List<HashMap<String, String>>) {
        // viewModelScope runs on the main thread, so the flags can be set through value directly,
        // and encryptData moves its own work onto the IO dispatcher.
        viewModelScope.launch {
            _hiding.value = true
            encryptData(hidePhotoList)
            _hiding.value = false
            _hidden.value = true
        }
    }

    /**
     * A selected map with no fileType throws here. So does a map whose video, image or PDF type
     * has no path. Either case stops the rest of the list.
     */
    suspend fun encryptData(hidePhotoList: List<HashMap<String, String>>) {

        withContext(Dispatchers.IO) {
            // getDir creates each folder on first use, inside the app's private data area.
            val cw = ContextWrapper(mContext)
            val imageDir: File = cw.getDir("imageDir", Context.MODE_PRIVATE)
            val videoDir: File = cw.getDir("videoDir", Context.MODE_PRIVATE)
            val pdfDir: File = cw.getDir("pdfDir", Context.MODE_PRIVATE)

            for (index in 0 until hidePhotoList.size) {
                // Only maps whose isSelected is "1", in any case, are handled, and a missing key
                // counts as not selected.
                if (hidePhotoList[index]["isSelected"].equals("1", ignoreCase = true)) {

                    val selectedDataType = hidePhotoList[index]["fileType"]!!
                    val path = hidePhotoList[index]["path"]

                    var saved: File? = null
                    // Video is checked first. For example, "video/mp4" goes to videoDir,
                    // "image/jpeg" goes to imageDir, and only an exact "application/pdf" goes to
                    // pdfDir. Any other type leaves saved null, so nothing is written or deleted.
                    if (selectedDataType.contains("video")) {
                        saved = saveImage(videoDir, null, path, AppUtils.getFileName(path!!), selectedDataType)
                    } else {
                        if (selectedDataType.contains("image")) {
                            // The whole image is decoded into memory, and the result is null when
                            // the file cannot be decoded.
                            val bmp = BitmapFactory.decodeFile(path)
                            saved = saveImage(imageDir, bmp, path, AppUtils.getFileName(path!!), selectedDataType)
                        } else if (selectedDataType.equals("application/pdf", ignoreCase = true)) {
                            saved = saveImage(pdfDir, null, path, AppUtils.getFileName(path!!), selectedDataType)
                        }
                    }
                    // The original goes only once its encrypted copy is in the vault.
                    if (saved != null) deleteFile(path)
                }
            }
        }
    }

    /**
     * The file is removed through the MediaStore rather than with File.delete, and the result is
     * ignored.
     */
    private fun deleteFile(path: String?) {
        val fileToDelete = File(path)
        if (fileToDelete.exists()) {
            deleteFromMediaStore(mContext, fileToDelete)
        }
    }

    /**
     * Deletes the rows in the external files collection whose DATA equals the absolute path. The
     * result comes from checking the disk afterwards, so a file that was already gone also reports
     * true.
     */
    fun deleteFromMediaStore(context: Context, file: File): Boolean {
        val where = arrayOf(file.absolutePath)
        val contentResolver = context.contentResolver
        val filesUri = MediaStore.Files.getContentUri("external")
        if (file.exists()) {
            contentResolver.delete(
                filesUri,
                MediaStore.Files.FileColumns.DATA + "=?",
                where
            )
        }
        return !file.exists()
    }

    private suspend fun saveImage(
        directory: File?,

        bitmap: Bitmap?,

        path: String?,

        fileName: String?,

        dataType: String?
    ): File? {
        return withContext(Dispatchers.IO) {
            // The copy keeps the source's file name, so a later item with the same name in the
            // same folder overwrites the earlier copy.
            val mypath = File(directory, fileName)
            var fos: FileOutputStream? = null
            var src: File? = null
            // With a null path, src stays null, so the result is null and the caller deletes
            // nothing.
            if (path != null) {
                src = File(path)
            }

            try {
                fos = FileOutputStream(mypath)
                // Every type that is neither video nor PDF takes the image path, so an "image/png"
                // source is re-encoded as JPEG.
                if (!dataType!!.contains("video") && !dataType.equals(
                        "application/pdf",
                        ignoreCase = true
                    )
                ) {
                    // A missing orientation tag reads as UNDEFINED and falls to the else branch,
                    // which keeps the bitmap unchanged. The re-encoded JPEG is built from pixels
                    // only, so any rotation has to be applied here.
                    val ei = ExifInterface(path)
                    val orientation =
                        ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                    val rotatedBitmap = when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> SelectHidePhotosActivity.rotateBitmap(bitmap, 90f)
                        ExifInterface.ORIENTATION_ROTATE_180 -> SelectHidePhotosActivity.rotateBitmap(
                            bitmap,
                            180f
                        )
                        ExifInterface.ORIENTATION_ROTATE_270 -> SelectHidePhotosActivity.rotateBitmap(
                            bitmap,
                            270f
                        )
                        ExifInterface.ORIENTATION_NORMAL -> bitmap
                        else -> bitmap
                    }

                    // If decoding failed, the bitmap is null and this throws; the catch below
                    // prints it, so no database row is written.
                    rotatedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    // Only this image branch records a database row; video and PDF copies get none
                    // here.
                    val fileData = FileData()
                    fileData.fileName = fileName
                    fileData.filePath = mypath.absolutePath
                    fileData.isBackedUp = false
                    FileVault.getDatabase()!!.getFileDao()!!.insert(fileData)
                } else {
                    // When the source is missing, no bytes are copied and the output file opened
                    // above stays empty.
                    if (src != null && src.exists()) {
                        // use closes both streams even if a read or write throws, and the loop
                        // ends when read returns -1 at the end of the file.
                        FileInputStream(src).use { `in` ->
                            FileOutputStream(mypath).use { out ->
                                // Transfer bytes from in to out
                                val buf = ByteArray(1024)
                                var len: Int
                                while (`in`.read(buf).also { len = it } > 0) {
                                    out.write(buf, 0, len)
                                }
                            }
                        }
                    }
                }
                // This runs after both branches. The key string is passed with the source and the
                // written copy, and any exception from encryptFile falls into the catch below.
                val aesKey = mContext.getString(R.string.aes_key)
                VaultCrypto.encryptFile(aesKey, src, mypath)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // A failed copy is dropped, and the null result keeps the original.
                mypath.delete()
                src = null
            } finally {
                // fos was opened for every type, so it is closed here, and a failure to close is
                // only printed.
                try {
                    if (fos != null) {
                        fos.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Returns the source file, not the written copy, or null when it was not hidden.
            src
        }
    }


    /**
     * Each call starts a separate query, so if two calls overlap, whichever finishes last sets the
     * list.
     */
    fun loadImages(intent: Intent) {
        viewModelScope.launch {
            val imagesFromDB = queryImages(intent)
            _images.value = imagesFromDB
        }
    }

    /**
     * The "image" and "video" types each merge the external and internal collections filtered by
     * album name. Any other type, including a missing extra, lists PDFs from the external files
     * collection and ignores the album.
     */
    private suspend fun queryImages(intent: Intent) : ArrayList<HashMap<String, String>> {
        return withContext(Dispatchers.IO) {
            val images = ArrayList<HashMap<String, String>>()
            bucket = if (intent.getStringExtra("name") != null) {
                intent.getStringExtra("name")!!
            } else {
                ""
            }
            val filesUri: Uri
            val cursor: Cursor
            // These Images.Media column names are the shared MediaColumns names, so the same
            // projection also serves the video and files queries.
            val projection = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.WIDTH)
            val extMediaUrl = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val intMediaUrl = MediaStore.Images.Media.INTERNAL_CONTENT_URI
            val selectedDataType = intent.getStringExtra("dataType")
            if (selectedDataType.equals("image", ignoreCase = true)) {
                val selection: String = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?"
                val cursorExternal = mContext.contentResolver.query(extMediaUrl, projection, selection, arrayOf(bucket), null)
                val cursorInternal = mContext.contentResolver.query(intMediaUrl, projection, selection, arrayOf(bucket), null)
                cursor = MergeCursor(arrayOf(cursorExternal, cursorInternal))
            } else if (selectedDataType.equals("video", ignoreCase = true)) {
                val extMediaUrlVideo = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                val intMediaUrlVideo = MediaStore.Video.Media.INTERNAL_CONTENT_URI
                val selection: String = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?"
                val cursorExternal = mContext.contentResolver.query(extMediaUrlVideo, projection, selection, arrayOf(bucket), null)
                val cursorInternal = mContext.contentResolver.query(intMediaUrlVideo, projection, selection, arrayOf(bucket), null)
                cursor = MergeCursor(arrayOf(cursorExternal, cursorInternal))
            } else {
                filesUri = MediaStore.Files.getContentUri("external")
                val selection: String = MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'"
                // SQLite's LIKE ignores ASCII case, so ".PDF" paths also match. The ID order here
                // is replaced by the sort below.
                cursor = mContext.contentResolver.query(filesUri, projection, selection, null, MediaStore.Files.FileColumns._ID + " DESC")!!
            }

            // Each row gives its path, album, modification time and mime type. The modification
            // time is passed both raw and through formatTimestamp.
            while (cursor.moveToNext()) {
                val absolutePathOfImage = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                val folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME))
                val dateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED))
                val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE))
                images.add(
                    MediaHelper.buildAlbumMap(
                        folder,
                        absolutePathOfImage,
                        dateModified,
                        MediaHelper.formatTimestamp(dateModified),
                        mimeType,
                        null
                    )
                )
                // The height and width are only logged and do not change the result.
                Log.d(
                    "Image Size Check",
                    "${cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT))}x${cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH))}"
                )
            }
            // Closing a MergeCursor also closes the cursors it wraps.
            cursor.close()
            // The list is ordered with KeyOrderComparator on the "timestamp" key with "dsc", so
            // query order does not matter.
            Collections.sort(images, KeyOrderComparator("timestamp", "dsc"))
            images
        }
    }
}
