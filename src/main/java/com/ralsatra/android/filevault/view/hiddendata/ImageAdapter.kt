/*
 * Shows hidden images as RecyclerView rows, either as decrypted thumbnails or as a placeholder
 * icon, depending on a preference read once. In selection mode a tap flips the item's isSelected
 * and rebinds that row. Otherwise the tap opens ViewImageActivity with the row index.
 * ImageViewHolder is also reused by PdfAdapter.
 */
package com.ralsatra.android.filevault.view.hiddendata

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.ads.VaultCrypto
import com.ralsatra.android.filevault.databinding.SingleAlbumRowBindingBase
import com.ralsatra.android.filevault.model.AlbumState
import com.ralsatra.android.filevault.prefs.PrefsManager
import com.ralsatra.android.filevault.view.viewimage.ViewImageActivity
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ImageAdapter(
  private val activity: Activity,
  selectionMode: Boolean
) : ListAdapter<AlbumState, ImageAdapter.ImageViewHolder>(ItemDiffCallback()) {

  var selectionMode = selectionMode
    private set
  /**
   * Read only once, at construction, so later changes to the preference do not reach this adapter.
   */
  private val showThumbnail = PrefsManager(activity).getBoolean("showThumbnail", true)

  override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
    // In selection mode only the check and reveal icons are updated, while the name and image keep
    // what an earlier bind set.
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
      // The last path segment becomes the label, e.g. "/x/imageDir/a.jpg" gives "a.jpg".
      val filePath = getItem(position).name.split("/")
      holder.fileName.text = filePath[filePath.size - 1]
      holder.fileName.visibility = View.VISIBLE
      if(showThumbnail) {
        // Decryption runs on IO, and the bitmap is handed to Glide back on Main. The job ends with
        // the screen, and it reads the file name bound now.
        val name = getItem(position).name
        (activity as LifecycleOwner).lifecycleScope.launch {
          // In order to decode a secure.jpg file into a Bitmap,
          // we need to first decrypt it on a background thread

          val bitmap = withContext(Dispatchers.IO) {
            // Decrypts the file with the key string and decodes it to a bitmap.
            VaultCrypto.getInstance()
              .decodeImage(
                activity.getString(R.string.aes_key),
                File(name)
              )
          }

          // Display the resulting Bitmap
          Glide
            .with(activity)
            .load(bitmap)
            .into(holder.galleryImage)
        }
        // Thumbnails fill the card, unlike the placeholder below, which is inset by 180 pixels on
        // each side.
        holder.galleryImage.setPadding(0, 0, 0, 0)
      }
      else{
        holder.galleryImage.setImageResource(R.drawable.ic_image)
        holder.galleryImage.setPadding(180, 180, 180, 180)
        holder.galleryImage.setBackgroundColor(
          activity.resources.getColor(
            R.color.white))
      }
    }

    holder.card.setOnClickListener {
      // The row's position now, which a newer list may have moved since this bind.
      val position = holder.bindingAdapterPosition
      // The mode is read at tap time and not at bind time, so a mode change already governs taps
      // on rows that have not been rebound.
      if (selectionMode) {
        // Flips the flag on the item object itself, and notifyItemChanged rebinds the row so the
        // icons follow the flag.
        getItem(position).isSelected = !getItem(position).isSelected
        notifyItemChanged(position)
      } else {
        val intent = Intent(activity, ViewImageActivity::class.java)
        // Only the index is passed, not the file path.
        intent.putExtra("ImagePosition", position)
        activity.startActivity(intent)
      }
    }
    // The play icon is hidden for image rows in both modes.
    holder.playIcon.visibility = View.GONE
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
    return ImageViewHolder.create(parent)
  }

  override fun getItemViewType(position: Int): Int {
    // Each position gets its own view type, so RecyclerView never gives a row a holder built for
    // another position. onCreateViewHolder ignores the type.
    return position
  }

  /**
   * Sends no change notification, so visible rows keep their old look until they are rebound.
   * Returns this so calls can be chained.
   */
  fun setSelectionMode(mode: Boolean): ImageAdapter {
    selectionMode = mode
    return this
  }

  /**
   * Holds the views of one album row binding, so bind code does not look them up again.
   */
  class ImageViewHolder(private val binding: SingleAlbumRowBindingBase) : RecyclerView.ViewHolder(binding.root) {

    val galleryImage: ImageView = binding.galleryImage
    val checkIcon: ImageView = binding.checkImage
    val hideIcon: ImageView = binding.hideImage
    val playIcon: ImageView = binding.playImage
    val card: CardView = binding.cardView
    val fileName: TextView = binding.fileNameText

    companion object {
      /**
       * Inflates with attachToParent false, because RecyclerView attaches the row itself.
       */
      fun create(parent: ViewGroup): ImageViewHolder {
        val binding: SingleAlbumRowBindingBase =
          SingleAlbumRowBindingBase.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
      }
    }
  }
}
