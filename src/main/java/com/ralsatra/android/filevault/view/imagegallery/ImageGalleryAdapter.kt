/*
 * Shows a list of media entries, each a string map, as grid cells that carry a file name,
 * selection markers, a play marker for videos and either a fixed PDF icon or a Glide-loaded
 * picture. Each bind reads imageList directly by position, and getItemCount returns its size.
 * Whoever replaces or edits the list must notify the adapter. Tapping a picture opens
 * FullImageActivity with that entry's path.
 */
package com.ralsatra.android.filevault.view.imagegallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.view.fullimage.FullImageActivity
import com.bumptech.glide.Glide
import java.util.HashMap

class ImageGalleryAdapter(private val activity: Activity,
                          var imageList: ArrayList<HashMap<String, String?>>
) : RecyclerView.Adapter<ImageGalleryAdapter.ImageViewHolder>() {
    private var fileType: String? = null
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Shows the text after the last "/" of the path, so "/storage/DCIM/a.jpg" shows "a.jpg"
        // and a path with no slash shows whole. An entry with no "path" throws here.
        holder.fileNameText.text = imageList[position]["path"]!!.split("/").toTypedArray()[imageList[position]["path"]!!
                .split("/").toTypedArray().size - 1]
        // A missing "isSelected" value compares as not equal, so the entry counts as unselected.
        if (imageList[position]["isSelected"].equals("1", ignoreCase = true)) {
            holder.checkImage.visibility = View.VISIBLE
            holder.hideImage.visibility = View.VISIBLE
            holder.playImage.visibility = View.GONE
        } else {
            holder.checkImage.visibility = View.GONE
            holder.hideImage.visibility = View.GONE
            if (imageList.size > 0) {
                // A MIME type such as "video/mp4" contains "video" and shows the play marker. A
                // selected cell hides it in the branch above.
                if (imageList[position]["fileType"]!!.contains("video")) {
                    holder.playImage.visibility = View.VISIBLE
                } else {
                    holder.playImage.visibility = View.GONE
                }
            } else {
                holder.playImage.visibility = View.GONE
            }
        }
        // A PDF has no picture to load, so it gets a padded icon on white. The other branch sets
        // the padding back to zero, because holders are reused across rows.
        if (imageList[position]["fileType"].equals("application/pdf", ignoreCase = true)) {
            holder.galleryImage.setImageResource(R.drawable.ic_pdf)
            holder.galleryImage.setPadding(180, 180, 180, 180)
            holder.galleryImage.setBackgroundColor(activity.resources.getColor(R.color.white))
        } else {
            // The placeholder color fills the cell until Glide finishes loading the file at the
            // path.
            Glide.with(activity).load(imageList[position]["path"]).placeholder(R.color.imagePlaceHolder).into(holder.galleryImage)
            holder.galleryImage.setPadding(0, 0, 0, 0)
        }
        // The listener keeps the position of this bind, so it opens whatever entry sits at that
        // index when tapped.
        holder.galleryImage.setOnClickListener {
            print(imageList)
            val intent = Intent(activity, FullImageActivity::class.java)
            val imageData = Bundle()
            imageData.putString("imagepath", imageList[position]["path"]!!)
            imageData.putString("showDraggable", "1")
            intent.putExtras(imageData)
            activity.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_album_row, null)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    /**
     * Looks up its five views once, when the row is created, so each bind reuses them.
     */
    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val galleryImage: ImageView
        val checkImage: ImageView
        val hideImage: ImageView
        val playImage: ImageView
        val fileNameText: TextView

        init {
            galleryImage = itemView.findViewById(R.id.galleryImage)
            checkImage = itemView.findViewById(R.id.imgCheck)
            hideImage = itemView.findViewById(R.id.imgHide)
            playImage = itemView.findViewById(R.id.imgPlay)
            fileNameText = itemView.findViewById(R.id.tvFileName)
        }
    }
}
