/*
 * Shows the device's albums of one data type in a two-column grid once storage permission is held,
 * and routes a tapped album by the intent's isFrom extra. AlbumViewModel, built through
 * AlbumViewModelFactory with the dataType extra, publishes the album list. Each list it publishes
 * replaces the adapter and hides the progress bar. While permission is missing, the permission
 * layout stays visible and its button checks again; a granted result for request 123 does the
 * same. When the picker reports a finished hide (request 100, RESULT_OK), the result is passed
 * back up and this screen closes.
 */
package com.ralsatra.android.filevault.view.album

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.ads.AdView
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.ads.AppUtils
import com.ralsatra.android.filevault.databinding.ActivityAlbumBinding
import com.ralsatra.android.filevault.model.AlbumModel
import com.ralsatra.android.filevault.view.imagegallery.PhoneImageGalleryActivity
import com.ralsatra.android.filevault.view.number.NumberActivity
import com.ralsatra.android.filevault.view.selectphotos.SelectHidePhotosActivity
import com.ralsatra.android.filevault.view.splash2.SplashActivity

/**
 * The device's albums of the intent's dataType. From the lock set-up ("changeLock") an album opens
 * its pictures; from the vault ("hidePhotos") it opens the picker of files to hide.
 */
class AlbumActivity : SplashActivity(), AlbumAdapter.AlbumClickListener {
    lateinit var binding: ActivityAlbumBinding
    lateinit var albumViewModel: AlbumViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_album)
        // A missing dataType becomes the empty string, which the factory passes on to
        // AlbumViewModel.
        val dataType = intent.getStringExtra("dataType") ?: ""
        albumViewModel = ViewModelProvider(this, AlbumViewModelFactory(this, dataType))
            .get(AlbumViewModel::class.java)
        binding.galleryGridView.layoutManager = GridLayoutManager(this, 2)
        albumViewModel.albums.observe(this) { albums ->
            binding.galleryGridView.adapter = AlbumAdapter(albums, this)
            binding.progressBar.visibility = View.GONE
        }
        findViewById<View>(R.id.btnGrantPermission).setOnClickListener { showAlbums() }
        loadBanner(findViewById<AdView>(R.id.adView))
        showAlbums()
    }

    private fun showAlbums() {
        if (AppUtils.checkStoragePermission(this)) {
            binding.permissionLayout.visibility = View.GONE
            // The list is refreshed only when permission is held; the grid fills when albums
            // emits.
            albumViewModel.refreshAlbums()
        } else {
            binding.permissionLayout.visibility = View.VISIBLE
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults can be empty when the request is interrupted, so its size is checked before
        // index 0 is read.
        if (requestCode == 123 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showAlbums()
        }
    }

    override fun click(album: AlbumModel?) {
        // Any isFrom other than changeLock, including none, goes to the picker; a null album sends
        // a null name.
        if (intent.getStringExtra("isFrom") == "changeLock") {
            val gallery = Intent(this, PhoneImageGalleryActivity::class.java)
            gallery.putExtra("name", album?.albumName)
            startActivity(gallery)
        } else {
            val select = Intent(this, SelectHidePhotosActivity::class.java)
            select.putExtra("name", album?.albumName)
            select.putExtra("dataType", albumViewModel.dataType)
            // It is started for a result so that onActivityResult can learn that files were
            // hidden.
            startActivityForResult(select, 100)
        }
    }

    // Files were hidden: the vault screen that opened this one reloads its list.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // readyToProceed comes from SplashActivity. It is cleared before the lock screen opens so
        // that a later resume does not open it again.
        if (readyToProceed) {
            readyToProceed = false
            val intent = Intent(this, NumberActivity::class.java)
            intent.putExtra("isfromSplashScreen", "1")
            startActivity(intent)
            finish()
        }
    }
}
