package com.ralsatra.android.filevault.view.album

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ralsatra.android.filevault.R

/**
 * Loads the picture at path into the album thumbnail; the placeholder colour shows until then.
 */
fun loadImage(view: ImageView, path: String?) {
    Glide.with(view).load(path).placeholder(R.color.imagePlaceHolder).into(view)
}
