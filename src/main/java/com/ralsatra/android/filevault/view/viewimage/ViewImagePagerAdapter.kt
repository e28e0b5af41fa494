/*
 * Pages through album entries full screen, each page a zoomable PhotoView. Each page's file, whose
 * path is the entry's name, is decrypted off the main thread with a key from string resources and
 * then handed to Glide. The ViewPager creates and removes pages through instantiateItem and
 * destroyItem. The page view itself serves as the key object that isViewFromObject checks. The
 * context must be a LifecycleOwner, because decryption runs in its lifecycleScope.
 */
package com.ralsatra.android.filevault.view.viewimage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.ads.VaultCrypto
import com.ralsatra.android.filevault.model.AlbumState
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewImagePagerAdapter(val mContext: Context, val imageList: List<AlbumState>) : PagerAdapter () {
    private var mLayoutInflater: LayoutInflater? = null
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }

    override fun getCount(): Int {
        return imageList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        mLayoutInflater = mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The page is inflated with attachToRoot false, so it joins the container only through the
        // explicit addView below.
        val view: View = mLayoutInflater!!.inflate(R.layout.image_view_item, container, false)
        val imageView : PhotoView= view.findViewById(R.id.imageViewMain)
        // Decrypts the image on the IO dispatcher, then shows it on the main thread, unless the
        // screen has closed by then
        (mContext as LifecycleOwner).lifecycleScope.launch {
           val bitmap =  withContext(Dispatchers.IO) {
                // The key is read on every page creation, and each coroutine captures its own
                // position, so pages built close together still decrypt their own entries.
                val key = mContext.getString(R.string.aes_key)
                return@withContext VaultCrypto.decodeImage(
                    key,
                    File(imageList[position].name)
                )
            }
            Glide.with(mContext).load(bitmap).into(imageView)

        }

        // The view is added and returned at once, while its image arrives later, when decryption
        // finishes.
        container.addView(view)
        return view
    }


    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The cast requires the root of image_view_item to be a LinearLayout. The match succeeds
        // only for the same view that instantiateItem returned.
        return view == `object` as LinearLayout
    }
}
