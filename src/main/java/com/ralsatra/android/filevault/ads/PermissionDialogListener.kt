/*
 * Dialog button listener that requests its single permission with request code 123 when pressed;
 * the held context is cast to Activity, so it must be one.
 */
package com.ralsatra.android.filevault.ads

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

internal class PermissionDialogListener(private val context: Context, private val permission: String) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        ActivityCompat.requestPermissions(context as Activity, arrayOf(permission), 123)
    }
}
