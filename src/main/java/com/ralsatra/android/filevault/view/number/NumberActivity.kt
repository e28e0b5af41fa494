package com.ralsatra.android.filevault.view.number

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.ads.AppUtils
import com.ralsatra.android.filevault.databinding.ActivityMainBinding
import com.ralsatra.android.filevault.view.HiddenPhotoActivity
import com.ralsatra.android.filevault.view.album.AlbumViewModelFactory
import com.ralsatra.android.filevault.view.forgotpassword.ForgotPassword
import com.ralsatra.android.filevault.view.splash2.SplashActivity
import com.ralsatra.android.filevault.view.start.StartActivity

/**
 * The lock screen: the lock picture under a grid of random digits. Only the cell under the place
 * where the number was set shows that number, and tapping it unlocks.
 */
class NumberActivity : SplashActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var viewModel: NumberViewModel
    private val cells = ArrayList<TextView>()
    private var answerCell: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No lock stored yet (a set-up screen re-locked on resume): the set-up starts over.
        if (appPreferences!!.getString("xCoordinate").trim().isEmpty()) {
            startActivity(Intent(this, StartActivity::class.java).putExtra("isFrom", "changeLock"))
            finish()
            return
        }
        // Full screen, as the picture was when the number was placed on it.
        showSplashScreen()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        viewModel = ViewModelProvider(this, AlbumViewModelFactory(this, ""))
            .get(NumberViewModel::class.java)
        viewModel.done.observe(this) { done -> if (done) showLock() }
        binding.tvForgotPassword.setOnClickListener {
            val forgot = Intent(this, ForgotPassword::class.java)
            forgot.putExtra("isForgot", 1)
            startActivity(forgot)
        }
        viewModel.loadIntent(intent)
    }

    private fun showLock() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        binding.fullImage.setScreenHeight(metrics.heightPixels)
        binding.fullImage.setScreenWidth(metrics.widthPixels)
        binding.fullImage.setImage(viewModel.imagePath)
        binding.progressBar.visibility = View.GONE
        buildGrid()
        drawDigits()
    }

    // Square cells twice the number's text size, each with the number's spacing as its margins,
    // row after row until the screen is covered. The answer is the cell under the centre of the
    // number, measured as FullImageActivity styled it.
    private fun buildGrid() {
        val textSize = appPreferences!!.getInt("textSize")
        val spacing = appPreferences!!.getInt("textSpacing")
        val side = 2 * TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, textSize.toFloat(), resources.displayMetrics
        ).toInt()
        val pitch = side + 2 * spacing
        val columns = (AppUtils.getScreenWidth() + pitch - 1) / pitch
        val rows = (AppUtils.getScreenHeight() + pitch - 1) / pitch
        val number = TextView(this)
        number.text = appPreferences!!.getString("value")
        number.textSize = textSize.toFloat()
        number.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val answerColumn = ((viewModel.xCoordinate + number.measuredWidth / 2) / pitch).coerceIn(0, columns - 1)
        val answerRow = ((viewModel.yCoordinate + number.measuredHeight / 2) / pitch).coerceIn(0, rows - 1)
        for (row in 0 until rows) {
            val rowLayout = LinearLayout(this)
            for (column in 0 until columns) {
                val cell = TextView(this)
                val params = LinearLayout.LayoutParams(side, side)
                params.setMargins(spacing, spacing, spacing, spacing)
                cell.layoutParams = params
                cell.gravity = Gravity.CENTER
                cell.setTextColor(Color.WHITE)
                cell.textSize = textSize.toFloat()
                cell.setOnClickListener { onCellClick(cell) }
                if (row == answerRow && column == answerColumn) answerCell = cell
                cells.add(cell)
                rowLayout.addView(cell)
            }
            binding.linearLayout.addView(rowLayout)
        }
    }

    private fun drawDigits() {
        for (cell in cells) cell.text = AppUtils.randomInt(0, 9).toString()
        answerCell!!.text = appPreferences!!.getString("value")
    }

    private fun onCellClick(cell: TextView) {
        if (cell !== answerCell) {
            AppUtils.showToast(this, getString(R.string.txt_wrong_number))
            drawDigits()
            return
        }
        val next = when {
            viewModel.isFrom() == "changeLock" ->
                Intent(this, StartActivity::class.java).putExtra("isFrom", "changeLock")
            viewModel.splashFlag == "1" -> Intent(this, HiddenPhotoActivity::class.java)
            // A lock was just set: the security answers come next.
            else -> Intent(this, ForgotPassword::class.java)
        }
        startActivity(next)
        finish()
    }
}
