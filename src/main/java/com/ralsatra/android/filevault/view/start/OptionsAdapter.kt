/*
 * Shows a list of image files, one per item inflated from options_layout, and reports taps on an
 * image to a single registered listener along with the tapped position. Binding queues each image
 * load on the main thread through the adapter's own coroutine scope. Its SupervisorJob keeps one
 * failed load from cancelling the others.
 */
package com.ralsatra.android.filevault.view.start

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralsatra.android.filevault.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class OptionsAdapter(private val mContext: Context, private val data: List<File>) :
    RecyclerView.Adapter<OptionsAdapter.ViewHolder>() {


    private var onItemClickListener: OnItemClickListener? = null
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)



    fun reset() {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.options_layout, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val optionsModel = data[position]
        // Launching on the main dispatcher queues the work, so the URI is set after
        // onBindViewHolder returns rather than during the bind.
        scope.launch {
            holder.imageView.setImageURI(Uri.fromFile(optionsModel))
        }

        // The position is captured at bind time. A listener must be registered through
        // setOnItemClickListener before any tap, because it is read with a non-null assertion
        // here.
        holder.imageView.setOnClickListener { v -> onItemClickListener!!.onItemClick(v, position) }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }


    override fun getItemCount(): Int = data.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val imageView: ImageView = itemView.findViewById(R.id.ivOptionImages)

        override fun onClick(view: View) {
            onItemClickListener?.onItemClick(view, adapterPosition)
        }

    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
