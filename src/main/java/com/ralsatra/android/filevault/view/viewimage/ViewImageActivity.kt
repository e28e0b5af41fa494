/*
 * Shows the hidden images in a pager, starting at the ImagePosition extra, or 0 if it is absent.
 * It reuses HideDataViewModel with a fresh intent carrying dataType image instead of this
 * activity's own intent, and loadFiles then publishes the list. Each list replaces the pager
 * adapter and jumps to the starting position again.
 */
package com.ralsatra.android.filevault.view.viewimage

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.databinding.ViewPagerBindingBase
import com.ralsatra.android.filevault.view.album.AlbumViewModelFactory
import com.ralsatra.android.filevault.view.hiddendata.HideDataViewModel
import com.ralsatra.android.filevault.view.number.NumberActivity
import com.ralsatra.android.filevault.view.splash2.SplashActivity

/**
 * Pages through the hidden images in the order the vault lists them, from "ImagePosition".
 */
class ViewImageActivity : SplashActivity() {
    lateinit var binding: ViewPagerBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_image)
        val viewModel = ViewModelProvider(this, AlbumViewModelFactory(this, ""))
            .get(HideDataViewModel::class.java)
        // A new Intent is built so the type is always image, whatever extras opened this screen.
        viewModel.readDataType(Intent().putExtra("dataType", "image"))
        viewModel.getFileList().observe(this) { images ->
            binding.viewPager.adapter = ViewImagePagerAdapter(this, images)
            binding.viewPager.currentItem = intent.getIntExtra("ImagePosition", 0)
        }
        viewModel.loadFiles()
    }

    override fun onResume() {
        super.onResume()
        // A pending readyToProceed from SplashActivity sends the user to the lock screen instead.
        if (readyToProceed) {
            readyToProceed = false
            val intent = Intent(this, NumberActivity::class.java)
            intent.putExtra("isfromSplashScreen", "1")
            startActivity(intent)
            finish()
        }
    }
}
