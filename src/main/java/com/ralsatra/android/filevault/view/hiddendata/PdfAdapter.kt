/*
 * Shows hidden PDF files in the same row layout and uses the same selection toggling as
 * ImageAdapter. Each row gets a fixed PDF icon instead of a decrypted preview. Outside selection
 * mode a tap opens PdfViewerActivity with the file path passed in a Bundle, and setSelectionMode
 * switches the mode without rebinding any row.
 */
package com.ralsatra.android.filevault.view.hiddendata

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.model.AlbumState
import com.ralsatra.android.filevault.view.pdfviewer.PdfViewerActivity

class PdfAdapter(
  private val activity: Activity,
  selectionMode: Boolean
) : ListAdapter<AlbumState, ImageAdapter.ImageViewHolder>(ItemDiffCallback()) {

  var selectionMode = selectionMode
    private set

  override fun onBindViewHolder(holder: ImageAdapter.ImageViewHolder, position: Int) {
    // Selection mode touches only the check and reveal icons, and the rest of the row keeps its
    // last bound state.
    if (selectionMode) {
      if (getItem(position).isSelected) {
        holder.checkIcon.visibility = View.VISIBLE
        holder.hideIcon.visibility = View.VISIBLE
        holder.hideIcon.setImageResource(R.drawable.ic_reveal)
      } else {
        holder.checkIcon.visibility = View.GONE
        holder.hideIcon.visibility = View.GONE
      }
    } else {
      // Every non-selection bind resets the icon, padding, background and overlay icons, because
      // holders are recycled between rows here.
      holder.galleryImage.setImageResource(R.drawable.ic_pdf)

      holder.galleryImage.setPadding(180, 180, 180, 180)
      holder.galleryImage.setBackgroundColor(
        activity.resources.getColor(
          R.color.white))
      holder.checkIcon.visibility = View.GONE
      holder.hideIcon.visibility = View.GONE

      // The last path segment becomes the label shown under the icon.
      var filePath = getItem(position).name.split("/")

      holder.fileName.text = filePath.get(filePath.size-1)
      holder.fileName.visibility = View.VISIBLE

      holder.playIcon.visibility = View.GONE
    }
    holder.card.setOnClickListener {
      // The row's position now, which a newer list may have moved since this bind.
      val position = holder.bindingAdapterPosition
      // As in ImageAdapter, the mode is checked when the tap happens.
      if (selectionMode) {
        getItem(position).isSelected = !getItem(position).isSelected
        notifyItemChanged(position)
      } else {
        val intent = Intent(activity, PdfViewerActivity::class.java)
        val bundle = Bundle()
        // isImage is copied from isVisible, which loadFiles sets to false for PDF entries.
        bundle.putString("imagepath", getItem(position).name)
        bundle.putString("showDraggable", "0")
        bundle.putBoolean("isImage", getItem(position).isVisible)
        intent.putExtras(bundle)
        activity.startActivity(intent)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageAdapter.ImageViewHolder {
    return ImageAdapter.ImageViewHolder.create(parent)
  }

  /**
   * Sends no change notification and returns this for chaining.
   */
  fun setSelectionMode(mode: Boolean): PdfAdapter {
    selectionMode = mode
    return this
  }
}
