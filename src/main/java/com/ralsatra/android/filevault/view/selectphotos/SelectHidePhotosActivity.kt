/*
 * Lets the user pick files of one album to hide, in a two-column grid. SelectPhotoViewModel loads
 * the items from the intent and publishes them, and each list builds a new adapter filtered by the
 * dataType extra. Done hands the adapter's items to hideData. The hiding flag shows or dismisses a
 * full-screen progress dialog that cannot be cancelled. When hidden becomes true, the screen sets
 * RESULT_OK and closes, and AlbumActivity passes that result on.
 */
package com.ralsatra.android.filevault.view.selectphotos

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.customview.GridSpacingItemDecoration
import com.ralsatra.android.filevault.databinding.GallerySelectBindingBase
import com.ralsatra.android.filevault.view.album.AlbumViewModelFactory
import com.ralsatra.android.filevault.view.number.NumberActivity
import com.ralsatra.android.filevault.view.splash2.SplashActivity

/**
 * The files of one album (or every PDF) to pick from; Done hides the picked ones and reports
 * RESULT_OK once they are hidden.
 */
class SelectHidePhotosActivity : SplashActivity() {
    lateinit var binding: GallerySelectBindingBase
    lateinit var viewModel: SelectPhotoViewModel
    /**
     * This stays null until the first image list arrives, so a tap on Done before then does
     * nothing.
     */
    private var adapter: SelectPhotosAdapter? = null
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_hide_photos)
        // The factory builds this ViewModel through its (Context) constructor; the empty dataType
        // is used only for AlbumViewModel.
        viewModel = ViewModelProvider(this, AlbumViewModelFactory(this, ""))
            .get(SelectPhotoViewModel::class.java)
        binding.galleryRecycleView.layoutManager = GridLayoutManager(this, 2)
        binding.galleryRecycleView.addItemDecoration(GridSpacingItemDecoration(15, 2))
        viewModel.images.observe(this) { images ->
            adapter = SelectPhotosAdapter(this, images)
            adapter!!.setFilterType(intent.getStringExtra("dataType"))
            binding.galleryRecycleView.adapter = adapter
        }
        viewModel.hiding.observe(this) { hiding ->
            if (hiding) showProgress() else progressDialog?.dismiss()
        }
        viewModel.hidden.observe(this) { hidden ->
            if (hidden) {
                setResult(RESULT_OK)
                finish()
            }
        }
        binding.doneButton.setOnClickListener {
            adapter?.let { viewModel.hideData(it.getImageItems()) }
        }
        loadBanner(binding.adView)
        viewModel.loadImages(intent)
    }

    private fun showProgress() {
        // A new dialog is made each time hiding becomes true. setCancelable(false) keeps the back
        // key from closing it while hiding runs.
        progressDialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        progressDialog!!.setContentView(R.layout.progress_dialog)
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
    }

    override fun onResume() {
        super.onResume()
        // As on the other vault screens, a pending readyToProceed sends the user to the lock
        // screen and closes this one.
        if (readyToProceed) {
            readyToProceed = false
            val intent = Intent(this, NumberActivity::class.java)
            intent.putExtra("isfromSplashScreen", "1")
            startActivity(intent)
            finish()
        }
    }

    companion object {
        /** The bitmap turned by degrees clockwise, as its EXIF orientation asks. */
        fun rotateBitmap(bitmap: Bitmap?, degrees: Float): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(degrees)
            // filter=true smooths the turned pixels. For 90 degrees, a 40x30 bitmap comes back
            // 30x40, because the matrix sizes the output to the rotated bounds.
            return Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }
}
