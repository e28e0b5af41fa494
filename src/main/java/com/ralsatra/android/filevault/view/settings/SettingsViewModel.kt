/*
 * Resolves the settings screen's label strings once, when the ViewModel is constructed, from the
 * Context it is given. A later change of locale is not reflected until a new instance is made.
 */
package com.ralsatra.android.filevault.view.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ralsatra.android.filevault.R

/**
 * The labels of the settings rows and their option dialogs.
 */
class SettingsViewModel(context: Context) : ViewModel() {
    val txtSmall: String = context.getString(R.string.txt_small)
    val txtMedium: String = context.getString(R.string.txt_medium)
    val txtLarge: String = context.getString(R.string.txt_large)
    val txtSize: String = context.getString(R.string.txt_size)
    val txtSpacing: String = context.getString(R.string.txt_spacing)
    val txtRevealFolder: String = context.getString(R.string.txt_reveal_folder)
    val txtFilevaltFolder: String = context.getString(R.string.txt_filevalt_folder)
    val txtGallery: String = context.getString(R.string.txt_gallery)
}
