/*
 * Shows a grid in which each row is a map of strings: "path" gives the shown file name and the
 * image Glide loads, "isSelected" controls the check and hide icons, and "fileType" decides the
 * play icon. Tapping an image flips that row's "isSelected" flag in the list and rebinds the row.
 * The list itself therefore holds the selection state, which callers read back through
 * getImageList or getImageItems.
 */
package com.ralsatra.android.filevault.view.selectphotos

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsatra.android.filevault.R
import com.bumptech.glide.Glide

class SelectPhotosAdapter(private val activity: Activity,private var imageList: ArrayList<HashMap<String, String>>): RecyclerView.Adapter<SelectPhotosAdapter.ImageViewHolder>() {
    /**
     * Compared case-insensitively with "PDF" on each bind; null or any other value takes the Glide
     * path. Setting it does not rebind rows on its own.
     */
    private var filterType: String? = null
    /**
     * Looks up its child views once per inflated row so binding can reuse them.
     */
    inner class ImageViewHolder :RecyclerView.ViewHolder{
        private var galleryImage: ImageView
        private var checkIcon: ImageView
        private var hideIcon: ImageView
        private var playIcon: ImageView
        private var fileNameView: TextView
        constructor(itemView: View): super(itemView){
            galleryImage = itemView.findViewById(R.id.galleryImage)
            checkIcon = itemView.findViewById(R.id.imgCheck)
            hideIcon = itemView.findViewById(R.id.imgHide)
            playIcon = itemView.findViewById(R.id.imgPlay)
            fileNameView = itemView.findViewById(R.id.tvFileName)
        }

        fun getFileNameView(): TextView {
            return fileNameView
        }

        fun getGalleryImage(): ImageView {
            return galleryImage
        }

        fun getCheckIcon(): ImageView {
            return checkIcon
        }
        fun getHideIcon(): ImageView {
            return hideIcon
        }
        fun getPlayIcon(): ImageView {
            return playIcon
        }
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Takes the last segment after "/", so "/sdcard/DCIM/a.jpg" shows "a.jpg"; a row with no
        // "path" throws here.
        val fileName = imageList[position]["path"]!!.split("/".toRegex()).toTypedArray()
        holder.getFileNameView().text = fileName[fileName.size-1]
        // Only "1" counts as selected; "0", a missing flag or any other value falls to the else
        // branch.
        if(imageList[position]["isSelected"].equals("1", ignoreCase = true)){
            holder.getCheckIcon().visibility = View.VISIBLE
            holder.getHideIcon().visibility = View.VISIBLE
            holder.getPlayIcon().visibility = View.GONE
        }
        else{
            holder.getCheckIcon().visibility = View.GONE
            holder.getHideIcon().visibility = View.GONE
            if(imageList.size>0){
                val fileType = imageList[position]["fileType"]
                // A row with no "fileType" throws; any type containing "video", such as
                // "video/mp4", shows the play icon.
                if(fileType!!.contains("video")){
                    holder.getPlayIcon().visibility = View.VISIBLE
                }
                else{
                    holder.getPlayIcon().visibility = View.GONE
                }
            }else{
                holder.getPlayIcon().visibility = View.GONE
            }
        }
        if(filterType.equals("PDF", ignoreCase = true)){
            holder.getGalleryImage().setImageResource(R.drawable.ic_pdf)
            holder.getGalleryImage().setPadding(180,180,180,180)
            holder.getGalleryImage().setBackgroundColor(activity.resources.getColor(R.color.white))
        }else{
            Glide.with(activity)
                .load(imageList[position]["path"])
                .placeholder(R.color.imagePlaceHolder)
                .into(holder.getGalleryImage())
            // Padding is reset because a recycled holder may still carry the 180 padding from an
            // earlier PDF bind.
            holder.getGalleryImage().setPadding(0,0,0,0)
        }

        // Toggles the item's selection state on tap
        holder.getGalleryImage().setOnClickListener {
            // Only "0" becomes "1"; anything else, including a missing flag, becomes "0". The
            // position is the one captured when the row was bound.
            getImageList()[position]["isSelected"] = if ((getImageList()[position]["isSelected"]=="0"))  "1" else "0"
            // Rebinding the row refreshes its check, hide and play icons from the new flag.
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_album_row, null)
        return ImageViewHolder(view)
    }

    /**
     * Returns the adapter's own list, not a copy, so toggles made by taps show through it.
     */
    fun getImageList(): ArrayList<HashMap<String,String>>{
        return imageList
    }

    fun setFilterType(filterType: String?) {
        this.filterType = filterType
    }

    fun resetFilter(s: String) {

    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    fun getImageItems(): List<HashMap<String, String>> {
        return imageList
    }

}
