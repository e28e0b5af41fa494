/*
 * Binds one AlbumModel per row: the binding gets the item, the click listener and the album path
 * as title, and the name and keyCount texts are set directly on the views. executePendingBindings
 * applies these variables at once rather than on the next frame, so a recycled row shows the new
 * album straight away.
 */
package com.ralsatra.android.filevault.view.album

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsatra.android.filevault.databinding.AlbumRowBindingBase
import com.ralsatra.android.filevault.model.AlbumModel

/**
 * One album_row per album: its thumbnail comes from the album's path, with its name and count below.
 */
class AlbumAdapter(
    private val albums: List<AlbumModel>,
    private val listener: AlbumClickListener
) : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {

    interface AlbumClickListener {
        fun click(album: AlbumModel?)
    }

    class AlbumViewHolder(val binding: AlbumRowBindingBase) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder =
        AlbumViewHolder(AlbumRowBindingBase.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val album = albums[position]
        holder.binding.setItem(album)
        holder.binding.setAlbumListener(listener)
        /**
         * setTitle receives the album's path, not its name; the name goes to titleText below.
         */
        holder.binding.setTitle(album.albumPath)
        holder.binding.titleText.text = album.albumName
        holder.binding.countText.text = album.keyCount
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = albums.size
}
