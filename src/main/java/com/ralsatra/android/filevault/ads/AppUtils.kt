/*
 * Holds stateless helpers: copying a file over NIO channels, deleting a file, taking the last path
 * segment, picking a random integer in an inclusive range, reading the screen size and showing a
 * centred short toast. checkStoragePermission and showPermissionDialog together form the storage
 * permission path. Missing permission is either requested at once or explained first in a dialog,
 * whose button hands off to PermissionDialogListener. Every route ends in requestPermissions with
 * request code 123, so the result arrives under the same code whichever route was taken.
 */
package com.ralsatra.android.filevault.ads

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object AppUtils {

    @Throws(IOException::class)
    fun copyFile(src: File?, dst: File?) {
        // Both channels are closed by use even if the transfer throws; the copy runs from position
        // 0 for the source size measured at the time of the call.
        FileInputStream(src).getChannel().use { inStream ->
            FileOutputStream(dst).getChannel().use { outStream ->
                inStream.transferTo(0, inStream.size(), outStream)
            }
        }
    }

    fun deleteFile(path: String?) {
        // The Boolean result of delete is discarded, so a missing or undeletable file passes
        // without any signal.
        File(path).delete()
    }

    fun getFileName(imagePath: String): String? {
        // Splits on "/" and keeps the last piece, e.g. "/a/b/c.jpg" gives "c.jpg"; a path with no
        // slash comes back whole.
        val data = imagePath.split("/")
        return data[data.size - 1]
    }

    fun randomInt(min: Int, max: Int): Int {
        val random = Math.random()
        // Math.random lies in [0, 1), so scaling by (max - min + 1) and truncating gives min..max
        // inclusive, e.g. min 1, max 6: 0.99 * 6 = 5.94 → 5, plus 1 = 6; this needs max >= min.
        return (random * (max - min + 1)).toInt() + min

    }

    fun getScreenWidth(): Int {
        // System resources give the metrics of the whole display, with no activity or window
        // involved.
        return Resources.getSystem().displayMetrics.widthPixels
    }

    fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    fun checkStoragePermission(context: Context?): Boolean {
        // Below API 23 permissions are granted at install time, so nothing is asked.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // context is cast to Activity here, so callers must pass an Activity whenever the
                // permission is missing; a rationale is shown when the user has already denied
                // once.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        context as Activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    showPermissionDialog(
                        "External storage", context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        context,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        123
                    )
                }
                // False means a dialog or request has only been started; the outcome comes later
                // through the permission result.
                return false
            } else {
                return true
            }
        } else {
            return true
        }
    }


    fun showPermissionDialog(msg: String, context: Context?, permission: String) {
        // The same context goes to the listener, which casts it to Activity on click, so it must
        // be an Activity.
        val alertBuilder = AlertDialog.Builder(context!!)
        alertBuilder.setCancelable(true)
        alertBuilder.setTitle("Permission necessary")
        alertBuilder.setMessage("$msg permission is necessary")
        // Only a positive button exists; cancelling the dialog requests nothing.
        alertBuilder.setPositiveButton(
            android.R.string.yes,
            PermissionDialogListener(context, permission)
        )
        val alert = alertBuilder.create()
        alert.show()
    }


    fun showToast(context: Context?, toast: String?) {
        val toastBG = Toast.makeText(context, toast, Toast.LENGTH_SHORT)
        toastBG.setGravity(Gravity.CENTER, 0, 0)
        toastBG.show()
    }

}
