/*
 * Lists encrypted files from one of three private app directories, chosen by a type string taken
 * from an Intent, and decrypts the selected ones back into shared storage. readDataType has to run
 * before loadFiles, because loadFiles branches on the stored type and publishes an empty list when
 * nothing matches. decryptAndReveal runs decryptAndStore on viewModelScope and then signals
 * completion through revealDone. The selection and reveal flags are only held here for the screen
 * to observe.
 */
package com.ralsatra.android.filevault.view.hiddendata

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.ads.AppUtils
import com.ralsatra.android.filevault.ads.VaultCrypto
import com.ralsatra.android.filevault.model.AlbumState
import com.ralsatra.android.filevault.prefs.PrefsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import javax.crypto.Cipher

class HideDataViewModel(application: Context) : ViewModel() {

  private val applicationContext = application
  /**
   * Supplies the "revealFolder" choice, which is read again for every item during decryption.
   */
  val prefs = PrefsManager(application)

  private val fileListData = MutableLiveData<List<AlbumState>>()
  fun getFileList(): LiveData<List<AlbumState>> = fileListData

  /**
   * Starts as an empty string, but readDataType stores null when the extra is missing, and null
   * then matches no branch in loadFiles.
   */
  private val dataTypeData = MutableLiveData<String>("")
  fun getDataType(): LiveData<String> = dataTypeData

  private val revealPhotoData = MutableLiveData(false)
  val revealPhoto: LiveData<Boolean> get() = revealPhotoData

  private val allSelectedData = MutableLiveData(false)
  fun getAllSelected(): LiveData<Boolean> = allSelectedData

  private val revealDoneData = MutableLiveData<Boolean>()
  fun getRevealDone(): LiveData<Boolean> = revealDoneData

  /**
   * For each item whose isSelected is true, it builds a target path, creates the folder and an
   * empty target file, decrypts to a temp file, copies that to the target, asks the media scanner
   * to index it and deletes the hidden file. Items that are not selected are skipped. An
   * IOException on one item is printed and the loop moves on to the next.
   */
  suspend fun decryptAndStore(listOfSelectedItems: List<AlbumState>) {
    withContext(Dispatchers.IO) {
      val total = listOfSelectedItems.size
      for (unHideItemIndex in 0 until total) {
        if (listOfSelectedItems[unHideItemIndex].isSelected) {

          // name holds the absolute path of the encrypted file, as loadFiles sets it.
          val hiddenFile = File(listOfSelectedItems[unHideItemIndex].name)
          val rev: File
          val fileToDir: File
          // Uses the Pictures directory only when the preference equals the gallery label,
          // ignoring case; any other value, including a missing one, uses the external storage
          // root.
          if (prefs.getString("revealFolder")
              .equals(applicationContext.resources.getString(R.string.txt_gallery), ignoreCase = true)
          ) {
            // The path is plain string concatenation of directory, folder string and file name,
            // and no separator is added here.
            rev = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath +
                    applicationContext.resources.getString(R.string.filevault_folder) +
                    AppUtils.getFileName(listOfSelectedItems[unHideItemIndex].name)
            )
            fileToDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath +
                    applicationContext.resources.getString(R.string.filevault_folder)
            )

          } else {
            rev = File(
                Environment.getExternalStorageDirectory().absolutePath +
                    applicationContext.resources.getString(R.string.filevault_folder) +
                    AppUtils.getFileName(listOfSelectedItems[unHideItemIndex].name)
            )
            fileToDir = File(
                Environment.getExternalStorageDirectory().absolutePath +
                    applicationContext.resources.getString(R.string.filevault_folder)
            )
          }

          try {
            if (!fileToDir.exists()) {
              // mkdir creates only the last path segment, and its result is not checked.
              fileToDir.mkdir()
            }
            if (!rev.exists()) {
              // An existing file with the same name is kept and handed to copyFile as the target.
              rev.createNewFile()
            }

            val decryptedFile = VaultCrypto.getInstance().cryptToTempFile(applicationContext,
                Cipher.DECRYPT_MODE, applicationContext.resources.getString(R.string.aes_key), hiddenFile)

            // Copy file to plain storage
            AppUtils.copyFile(decryptedFile, rev)

            // The same path is scanned once per MIME type. The callback is null, so the loop does
            // not wait for indexing.
            MediaScannerConnection.scanFile(applicationContext, arrayOf(rev.path), arrayOf("image/jpeg"), null)
            MediaScannerConnection.scanFile(applicationContext, arrayOf(rev.path), arrayOf("application/pdf"), null)

            // Remove hidden file
            AppUtils.deleteFile(listOfSelectedItems[unHideItemIndex].name)
          } catch (e: IOException) {
            e.printStackTrace()
          }
        }
      }
    }
  }

  /**
   * Sets revealDone to true after every item has been tried, whether or not single items failed.
   * viewModelScope runs on Main, so the value is set on the main thread.
   */
  fun decryptAndReveal(listOfSelectedItems: List<AlbumState>) {
    viewModelScope.launch {
      decryptAndStore(listOfSelectedItems)

      revealDoneData.value = true
    }
  }

  fun readDataType(intent: Intent) {
    // getStringExtra gives null when the extra is absent.
    dataTypeData.value = intent.getStringExtra("dataType")
  }

  /**
   * Builds a fresh list each time, so any earlier selection state is lost. Each entry starts
   * unselected, with its absolute path as name and the type tag as path, and only images get
   * isVisible true. If listFiles returns null or an empty array, an empty list is published.
   */
  fun loadFiles() {
    val files = arrayListOf<AlbumState>()

    // The nullable equals with ignoreCase is false for a null value, so null falls through every
    // branch.
    if (dataTypeData.value.equals("image", true)) {
      val unHideImageDir = applicationContext.getDir("imageDir", Context.MODE_PRIVATE).listFiles()

      unHideImageDir?.let { dir ->
        if (dir.isEmpty()) {
          // Empty dir
        } else {
          for (file in dir) {
            val revealData = AlbumState()
            revealData.isVisible = true
            revealData.path = "image"
            revealData.isSelected = false
            revealData.name = file.absolutePath
            files.add(revealData)
          }
        }
      }
    } else if (dataTypeData.value.equals("video", true)) {
      val unHideVideoDir = applicationContext.getDir("videoDir", Context.MODE_PRIVATE).listFiles()

      unHideVideoDir?.let { dir ->
        if (dir.isEmpty()) {
          // Empty dir
        } else {
          for (file in dir) {
            val revealData = AlbumState()
            revealData.isVisible = false
            revealData.path = "video"
            revealData.isSelected = false
            revealData.name = file.absolutePath
            files.add(revealData)
          }
        }
      }
    } else if (dataTypeData.value.equals("PDF", true)) {
      val unHidePdfDir = applicationContext.getDir("pdfDir", Context.MODE_PRIVATE).listFiles()

      unHidePdfDir?.let { dir ->
        if (dir.isEmpty()) {
          // Empty dir
        } else {
          for (file in dir) {
            val revealData = AlbumState()
            revealData.isVisible = false
            revealData.path = "PDF"
            revealData.isSelected = false
            revealData.name = file.absolutePath
            files.add(revealData)
          }
        }
      }
    }
    fileListData.value = files
  }

  fun setAllSelected(allSelected: Boolean) {
    allSelectedData.value = allSelected
  }

  fun setRevealPhoto(revealPhoto: Boolean) {
    revealPhotoData.value = revealPhoto
  }
}
