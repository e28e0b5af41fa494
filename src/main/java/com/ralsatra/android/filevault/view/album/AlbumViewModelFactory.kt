package com.ralsatra.android.filevault.view.album

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates AlbumViewModel for the given data type, and every other screen's ViewModel through its
 * (Context) constructor.
 */
class AlbumViewModelFactory(private val context: Context, private val dataType: String) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == AlbumViewModel::class.java) {
            return AlbumViewModel(context, dataType) as T
        }
        return modelClass.getConstructor(Context::class.java).newInstance(context)
    }
}
