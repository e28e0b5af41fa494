/*
 * Shows one vault item full screen, either an image in the custom image view or an encrypted
 * video, with a banner ad. When the view model's draggable flag is "1", a number sheet opens, and
 * the user cannot dismiss it without choosing. The choice comes back through onNumberSelected,
 * which styles and shows the number label and lets onTouch drag it by changing its margins. Each
 * lift of the finger schedules a one-shot layout listener that stores the label's screen position
 * in screenX and screenY. The done button works in two presses: the first locks the label, and the
 * second saves the position, path and number and opens NumberActivity.
 */
package com.ralsatra.android.filevault.view.fullimage

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.databinding.ActivityFullImageBinding
import com.ralsatra.android.filevault.view.NumberBottomSheet
import com.ralsatra.android.filevault.view.album.AlbumViewModelFactory
import com.ralsatra.android.filevault.view.number.NumberActivity
import com.ralsatra.android.filevault.view.splash2.SplashActivity
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

class FullImageActivity : SplashActivity(), NumberBottomSheet.OnNumberSelectedListener, View.OnTouchListener {
    lateinit var binding: ActivityFullImageBinding
    /**
     * Screen position of the label taken after a drag ends. Both at 0 means no reading has been
     * stored, and the done button then reads the position itself.
     */
    private var screenX = 0
    private var screenY = 0
    /**
     * Distance from the finger to the label's margins, taken on each ACTION_DOWN and reused by the
     * moves that follow it.
     */
    private var touchOffsetX = 0
    private var touchOffsetY = 0
    lateinit var viewModel: FullImageViewModel
    /**
     * Receives the text chosen in the number sheet. A stored size or spacing of 0 leaves the
     * label's current size or margins unchanged.
     */
    override fun onNumberSelected(value: String?) {
        binding.numberDraggableView.setText(value)

        if (viewModel.preferences.getInt("textSize") != 0) {
            binding.numberDraggableView.setTextSize(
                viewModel.preferences.getInt("textSize").toFloat()
            )
        }
        if (viewModel.preferences.getInt("textSpacing") != 0) {


            // These fresh params replace whatever the layout gave the label, so any placement
            // rules it had are dropped. The stored spacing becomes all four margins. For example,
            // a spacing of 20 puts the label 20 px in from the parent's top and left.
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                viewModel.preferences.getInt("textSpacing"),
                viewModel.preferences.getInt(
                    "textSpacing"
                ),
                viewModel.preferences.getInt(
                    "textSpacing"
                ),
                viewModel.preferences.getInt("textSpacing")
            )
            binding.numberDraggableView.setLayoutParams(params)
        }
        binding.numberDraggableView.visibility = View.VISIBLE
        showTapTarget(getString(R.string.direction_1))

        // Dragging is enabled here and switched off again by the first press of done.
        binding.numberDraggableView.setOnTouchListener(this)
        binding.done.visibility = View.VISIBLE
        binding.done.setOnClickListener {
            // The button's text marks the stage. Any other text means this is the first press,
            // which goes to the else branch and changes the text to the okay string.
            if (binding.done.text.toString()
                    .equals(resources.getString(R.string.txt_okay), true)
            ) {
                val intent = Intent(this, NumberActivity::class.java)
                val bundle = Bundle()
                // Without a drag, no layout listener has run, so the label's current position on
                // screen is read directly.
                if (screenX == 0 && screenY == 0) {
                    val location = intArrayOf(0, 0)
                    binding.numberDraggableView.getLocationOnScreen(location)
                    screenX = location[0]
                    screenY = location[1]
                }
                bundle.putInt("xCoordinate", screenX)
                bundle.putInt("yCoordinate", screenY)
                bundle.putString("imagepath", viewModel.imagePath.value)
                // The same values go both into the bundle and, as strings, into the view model's
                // saved values.
                viewModel.saveValue("xCoordinate", "$screenX")
                viewModel.saveValue("yCoordinate", "$screenY")
                viewModel.saveValue("imagepath", viewModel.imagePath.value)
                viewModel.saveValue("value", binding.numberDraggableView.text.toString())
                bundle.putString("value", binding.numberDraggableView.text.toString())
                intent.putExtras(bundle)
                startActivity(intent)

            } else {
                binding.numberDraggableView.setOnTouchListener(null)
                showTapTarget(getString(R.string.direction_2))
                binding.done.text = resources.getString(R.string.txt_okay)
            }
        }


    }

    /**
     * Points a prompt at the number label with the given instruction. Touches on the focal area
     * are not captured by the prompt.
     */
    private fun showTapTarget(str: String) {
        val builder = MaterialTapTargetPrompt.Builder(this)
        builder.setTarget(binding.numberDraggableView)
        builder.setBackgroundColour(resources.getColor(R.color.colorPrimary))
        builder.setFocalColour(resources.getColor(R.color.colorPrimary))
        builder.setPrimaryTextColour(Color.WHITE)
        builder.setPrimaryText(str)
        builder.setTextGravity(Gravity.BOTTOM)
        builder.setBackButtonDismissEnabled(true)
        builder.setCaptureTouchEventOnFocal(false)
        builder.setFocalPadding(1F)
        builder.create()!!.show()
    }

    /**
     * Reads the position only after the next layout pass, which applies the margins set by the
     * last move, rather than during ACTION_UP itself.
     */
    private fun observeScreenPosition() {

        binding.numberDraggableView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                val location = intArrayOf(0, 0)
                binding.numberDraggableView.getLocationOnScreen(location)
                screenX = location[0]
                screenY = location[1]
                // One reading per lift of the finger; the next drag adds its own listener.
                binding.numberDraggableView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSplashScreen()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_full_image)

        // readIntent must run before showMedia, which reads isImage, imagePath, position and
        // showDraggable from the view model.
        viewModel = ViewModelProvider(
            this,
            AlbumViewModelFactory(this, "")
        ).get(FullImageViewModel::class.java)
        viewModel.readIntent(intent)

        configureScreenAndAds()
        showMedia()

    }

    /**
     * Passes the display's pixel size to the image view and then loads the banner into the
     * layout's ad view.
     */
    private fun configureScreenAndAds() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        binding.fullImage.setScreenHeight(metrics.heightPixels)
        binding.fullImage.setScreenWidth(metrics.widthPixels)

        loadBanner(binding.adView)
    }

    private fun showMedia() {
        // Needs isImage to hold a value after readIntent; a null value makes the !! throw.
        if (viewModel.isImage().value!!) {
            binding.videoView.visibility = View.GONE

            if (viewModel.imagePath.value != null && viewModel.imagePath.value!!.trim()
                    .isNotEmpty()
            ) {
                binding.fullImage.setImage(viewModel.imagePath.value)
            } else {
                // When the path is null or blank, position must be set instead.
                binding.fullImage.setImageInt(viewModel.position.value!!.toInt())
            }
            if (viewModel.showDraggable.getValue().equals("1", ignoreCase = true)) {
                // Stretches the image to fill the view before the label is placed over it.
                binding.fullImage.scaleType = ImageView.ScaleType.FIT_XY
                val dialog = NumberBottomSheet.newInstance()
                // Not cancelable, so onNumberSelected is the only way this flow moves on.
                dialog.isCancelable = false
                dialog.show(supportFragmentManager, dialog.tag)

            } else {
                binding.done.visibility = View.GONE
                binding.numberDraggableView.visibility = View.GONE
            }
        } else {
            // For a video with a null or blank path, nothing is played and the video view's
            // visibility is not changed here.
            if (viewModel.imagePath.getValue() != null && viewModel.imagePath.getValue()!!
                    .trim().isNotEmpty()
            ) {
                binding.videoView.playEncryptedVideo(this, viewModel.imagePath.getValue())
                binding.videoView.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before anything else so this hand-off happens only once. It then
        // opens NumberActivity marked as coming from the splash screen and closes this activity.
        if (readyToProceed) {
            readyToProceed = false
            val intent = Intent(this, NumberActivity::class.java)
            val bundle = Bundle()
            bundle.putString("isfromSplashScreen", "1")
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        }
    }

    // Lets the number label be dragged over the image while placement is enabled
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Dragging is honoured only while the draggable flag is "1". Otherwise the touch is not
        // consumed.
        if (viewModel.showDraggable.getValue().equals("1", ignoreCase = true)) {
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            // The mask keeps only the action code and drops the pointer index bits.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
                    // The offset between the finger and the view's margins keeps the view from
                    // jumping under the finger. For example, a touch at rawX 300 on a view with
                    // leftMargin 120 gives 180, so moving to 350 sets leftMargin 170. The 100 px
                    // that a move takes off the top margin is counted in, so a new drag starts
                    // where the label stands.
                    touchOffsetX = x - layoutParams.leftMargin
                    touchOffsetY = y - layoutParams.topMargin - 100
                }
                // Finger lifted: the label's final position is recorded after the layout pass.
                MotionEvent.ACTION_UP -> observeScreenPosition()
                MotionEvent.ACTION_MOVE -> {
                    // The new margins follow the finger from where the drag began. A move down of
                    // 40 px raises topMargin by 40.
                    val layoutParams2 = view.layoutParams as RelativeLayout.LayoutParams
                    layoutParams2.leftMargin = x - touchOffsetX
                    layoutParams2.topMargin = (y - touchOffsetY) - 100
                    layoutParams2.rightMargin = -250
                    layoutParams2.bottomMargin = -250
                    view.layoutParams = layoutParams2
                }
            }
            // Redraws the root layout so the label's new margins show at once.
            binding.rootLayout.invalidate()
            // Consuming ACTION_DOWN is what makes the later MOVE and UP events for this gesture
            // reach the listener.
            return true
        }
        return false
    }
}
