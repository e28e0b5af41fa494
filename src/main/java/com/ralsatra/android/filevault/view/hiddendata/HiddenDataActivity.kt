/*
 * Shows the hidden files of one data type in a two-column grid, lets the user open a picker to
 * hide more, and lets them select items and reveal them. The data type comes from the launch
 * intent into HideDataViewModel, which also holds the file list, the revealPhoto selection-mode
 * flag and the all-selected flag as observable values. Each new file list rebuilds the grid
 * adapter, so cancel, back and the reveal-done callback all leave selection mode by reloading the
 * files. Storage permission gates the first load. Back navigation may show one interstitial ad,
 * and dismissing that ad replays back.
 */
package com.ralsatra.android.filevault.view.hiddendata

import android.app.AlertDialog
import android.app.Dialog
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.ads.AppUtils
import com.ralsatra.android.filevault.customview.GridSpacingItemDecoration
import com.ralsatra.android.filevault.databinding.ActivityHiddenDataBinding
import com.ralsatra.android.filevault.model.AlbumState
import com.ralsatra.android.filevault.view.album.AlbumActivity
import com.ralsatra.android.filevault.view.album.AlbumViewModelFactory
import com.ralsatra.android.filevault.view.number.NumberActivity
import com.ralsatra.android.filevault.view.selectphotos.SelectHidePhotosActivity
import com.ralsatra.android.filevault.view.splash2.SplashActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class HiddenDataActivity : SplashActivity(), View.OnClickListener {
    private lateinit var binding: ActivityHiddenDataBinding
    /**
     * Null until an ad loads, and set back to null once it has been shown or the load fails, so
     * onBackPressed shows an ad only when one is ready.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set on the first show so that later back presses, including the one replayed after the ad is
     * dismissed, close the activity instead of showing the ad again.
     */
    private var interstitialShown = false
    lateinit var hideDataViewModel: HideDataViewModel
    /**
     * Created by startReveal and dismissed by the reveal-done observer. It stays null until the
     * first reveal.
     */
    private var progressDialog: Dialog? = null

    fun getProgressDialog(): Dialog? {
        return progressDialog
    }

    /**
     * Opens this app's system settings page so the user can grant storage access. readyToProceed
     * is inherited, and onResume reads it when the user returns: it then starts NumberActivity and
     * finishes this activity.
     */
    fun clickGrantPermission(view: View) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
        readyToProceed = true
    }

    /**
     * Shows a full-screen, non-cancelable progress dialog. Only the reveal-done observer in
     * onCreate dismisses it.
     */
    private fun startReveal() {
        progressDialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        progressDialog?.setContentView(R.layout.progress_dialog)
        progressDialog?.setCancelable(false)
        progressDialog?.show()

        // The cast must match the adapter that showItems built. "image" and "PDF" use their own
        // adapters, and every other type, "video" and "other" included, uses VideoAdapter. The
        // whole current list is passed, so the view model receives every item, each with its
        // selection state.
        when (hideDataViewModel.getDataType().value) {
            "image" -> (binding.galleryRecycleView.adapter as ImageAdapter).let { adapter ->
                hideDataViewModel.decryptAndReveal(adapter.currentList)
            }
            "PDF" -> (binding.galleryRecycleView.adapter as PdfAdapter).let { adapter ->
                hideDataViewModel.decryptAndReveal(adapter.currentList)
            }
            else -> (binding.galleryRecycleView.adapter as VideoAdapter).let { adapter ->
                hideDataViewModel.decryptAndReveal(adapter.currentList)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters here. readDataType must run before setupViews, because setupViews and the
        // label helpers dereference the data type with !!.
        binding = DataBindingUtil.setContentView<ActivityHiddenDataBinding>(this, R.layout.activity_hidden_data)
        val factory = AlbumViewModelFactory(this, "")
        hideDataViewModel = ViewModelProviders.of(this, factory).get(HideDataViewModel::class.java)
        hideDataViewModel.readDataType(intent)
        setupViews()

        // When access is already granted, files load right away. LiveData hands its latest value
        // to an observer as soon as the observer is added, so loading before the observer below is
        // registered still shows the result.
        if (AppUtils.checkStoragePermission(this))
        {
            hideDataViewModel.loadFiles()
            binding.permissionLayout.visibility = View.GONE
        }
        else {
            binding.permissionLayout.visibility = View.VISIBLE
        }


        // Every emission rebuilds the adapter in showItems, including the reloads after hide,
        // reveal and cancel.
        hideDataViewModel.getFileList().observe(this,
            { albumStates -> showItems(albumStates) })

        // Runs after decryptAndReveal finishes. It reloads the list, which rebuilds the adapter
        // outside selection mode, restores the normal controls, and closes the progress dialog.
        hideDataViewModel.getRevealDone().observe(this, {
            hideDataViewModel.loadFiles()
            binding.bottomView.visibility = View.GONE
            binding.imgCancel.visibility = View.GONE
            hideDataViewModel.setRevealPhoto(false)
            Toast.makeText(
                this@HiddenDataActivity,
                getString(R.string.txt_success),
                Toast.LENGTH_LONG
            ).show()
            binding.menu.visibility = View.VISIBLE
            progressDialog?.dismiss()
        })


        InterstitialAd.load(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                }

                // The callback is attached only after a successful load, so the dismissal hook
                // exists only for an ad that can actually be shown.
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@HiddenDataActivity.interstitialAd = interstitialAd
                    this@HiddenDataActivity.interstitialAd!!.setFullScreenContentCallback(object :
                        FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // When the ad closes, back is replayed. By then interstitialShown is
                            // already true, so onBackPressed reaches super and the activity
                            // closes.
                            onBackPressed()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        }

                        override fun onAdShowedFullScreenContent() {
                            this@HiddenDataActivity.interstitialAd = null
                        }
                    })
                }
            })
    }

    /**
     * Resets the select-all label and both flags, closes the floating menu and restores its
     * controls. loadFiles then makes showItems build a fresh adapter, created with revealPhoto
     * false and selection mode off.
     */
    private fun exitSelectionMode() {
        binding.selectall.text = getString(R.string.txt_select_all)
        hideDataViewModel.setAllSelected(false)
        hideDataViewModel.setRevealPhoto(false)
        binding.menu.close(true)
        binding.menu.visibility = View.VISIBLE
        binding.imgCancel.visibility = View.GONE
        binding.bottomView.visibility = View.GONE
        hideDataViewModel.loadFiles()
    }

    private fun setupViews() {
        loadBanner(binding.adView)

        val spacing = GridSpacingItemDecoration(15, 2)
        binding.galleryRecycleView.addItemDecoration(spacing)
        setHideButtonLabel()
        setRevealButtonLabel()
        binding.hideData.setOnClickListener(this)
        binding.showData.setOnClickListener(this)
        binding.done.setOnClickListener(this)
        binding.imgCancel.setOnClickListener(this)
        binding.selectall.setOnClickListener(this)

        initPreferences()

        // Sets the empty-state text for each type. "other" has no branch here, so for it the text
        // keeps whatever the layout defines.
        when (hideDataViewModel.getDataType().value!!) {
            "image" -> binding.txtNoData.text = getString(R.string.txt_no_images)
            "video" -> binding.txtNoData.text = getString(R.string.txt_no_videos)
            "PDF" -> binding.txtNoData.text = getString(R.string.txt_no_pdf)
        }
    }

    /**
     * A null or empty list removes the adapter. The showData click relies on that null adapter to
     * detect that there is nothing to reveal.
     */
    private fun showItems(fileList: List<AlbumState>?) {
        if (fileList == null || fileList.isEmpty()) {
            binding.galleryRecycleView.adapter = null
            binding.galleryRecycleView.setVisibility(View.GONE)
            binding.txtNoData.setVisibility(View.VISIBLE)
            return
        }
        // A new adapter is built on every call. Each one receives the current revealPhoto value,
        // and selection mode starts off.
        val adapter: ListAdapter<AlbumState, *>
        when (hideDataViewModel.getDataType().value) {
            "image" -> adapter = ImageAdapter(
                this,
                hideDataViewModel.revealPhoto.value!!
            ).apply {
                setSelectionMode(false)
            }
            "PDF" -> adapter = PdfAdapter(
                this,
                hideDataViewModel.revealPhoto.value!!
            ).apply {
                setSelectionMode(false)
            }
            else -> adapter = VideoAdapter(
                this,
                hideDataViewModel.revealPhoto.value!!
            ).apply {
                // VideoAdapter switches selection mode through withSelectionMode rather than
                // setSelectionMode.
                withSelectionMode(false)
            }
        }

        adapter.submitList(fileList)
        binding.galleryRecycleView.setLayoutManager(GridLayoutManager(this, 2))
        // Keeps up to 50 off-screen item views bound. Turning off change animations stops items
        // from cross-fading when the select-all click redraws them all.
        binding.galleryRecycleView.setItemViewCacheSize(50)
        binding.galleryRecycleView.setHasFixedSize(true)
        (binding.galleryRecycleView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        binding.galleryRecycleView.setAdapter(adapter)
        binding.galleryRecycleView.setVisibility(View.VISIBLE)
        binding.txtNoData.setVisibility(View.GONE)
    }

    /**
     * Types with no branch, in this method and the next, keep the label set in the layout.
     */
    private fun setHideButtonLabel() {
        when (hideDataViewModel.getDataType().value!!) {
            "image" -> binding.hideData.setLabelText(getString(R.string.txt_hide_photo))
            "video" -> binding.hideData.setLabelText(getString(R.string.txt_hide_videos))
            "PDF" -> binding.hideData.setLabelText(getString(R.string.txt_hide_pdf))
            "other" -> binding.hideData.setLabelText(getString(R.string.txt_hide_docs))
        }
    }

    private fun setRevealButtonLabel() {
        when (hideDataViewModel.getDataType().value!!) {
            "image" -> binding.showData.setLabelText(getString(R.string.txt_reveal_photo))
            "video" -> binding.showData.setLabelText(getString(R.string.txt_reveal_video))
            "PDF" -> binding.showData.setLabelText(getString(R.string.txt_reveal_pdf))
            "other" -> binding.showData.setLabelText(getString(R.string.txt_reveal_doc))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 100 is the one the hideData click uses to launch the picker. Files reload
        // only when the picker reports RESULT_OK.
        if (requestCode == 100 && resultCode == RESULT_OK) hideDataViewModel.loadFiles()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // While in selection mode, back leaves selection mode instead of closing the screen.
        if (hideDataViewModel.revealPhoto.value!!) {
            if (hideDataViewModel.getAllSelected().value!!) {
                // With every item selected, this click runs the select-all branch that deselects
                // all items and resets the label, so no selection carries over.
                binding.selectall.callOnClick()
                hideDataViewModel.setAllSelected(false)
            }
            exitSelectionMode()
        } else {
            // Outside selection mode, the first back press shows the loaded ad. Any later press,
            // or any press when no ad is loaded, closes the activity normally.
            if (interstitialAd != null && !interstitialShown) {
                interstitialAd!!.show(this)
                interstitialShown = true
            } else super.onBackPressed()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgCancel -> exitSelectionMode()
            R.id.hideData -> {
                binding.menu.close(true)
                val hideIntent: Intent
                // PDFs go to SelectHidePhotosActivity and every other type to AlbumActivity. This
                // check ignores case, while the other "PDF" checks in this file match it exactly.
                if (hideDataViewModel.getDataType().value!!.equals("PDF", ignoreCase = true)) {
                    hideIntent = Intent(this, SelectHidePhotosActivity::class.java)
                } else {
                    hideIntent = Intent(this, AlbumActivity::class.java)
                }
                // The picker receives both the mode and the data type. It is started for result
                // with code 100, which onActivityResult uses to trigger a reload.
                hideIntent.putExtra(
                    "isFrom",
                    "hidePhotos"
                )
                hideIntent.putExtra("dataType", hideDataViewModel.getDataType().value!!)
                startActivityForResult(
                    hideIntent,
                    100
                )
            }
            R.id.showData -> {
                binding.menu.close(true)
                // The adapter is null when showItems found no files or before any list has
                // arrived. In that case a toast explains why selection mode does not start.
                if (binding.galleryRecycleView.adapter != null) {
                    when (hideDataViewModel.getDataType().value) {
                        "image" -> (binding.galleryRecycleView.adapter as ImageAdapter).setSelectionMode(
                            true
                        )
                        "PDF" -> (binding.galleryRecycleView.adapter as PdfAdapter).setSelectionMode(
                            true
                        )
                        else -> (binding.galleryRecycleView.adapter as VideoAdapter).withSelectionMode(
                            true
                        )
                    }
                    binding.menu.visibility = View.GONE
                    binding.imgCancel.visibility = View.VISIBLE
                    hideDataViewModel.setRevealPhoto(true)
                    binding.bottomView.visibility = View.VISIBLE
                } else {
                    val message: String
                    when (hideDataViewModel.getDataType().value) {
                        "image" -> message = "No images to reveal"
                        "video" -> message = "No videos to reveal"
                        "PDF" -> message = "No PDF to reveal"
                        else -> message = "No videos to reveal"
                    }

                    Toast.makeText(this@HiddenDataActivity, message, Toast.LENGTH_LONG).show()
                }
            }
            R.id.done -> {
                // The label and the all-selected flag are reset before asking. Confirming starts
                // the reveal, and because the dialog is not cancelable, only Yes or No closes it.
                binding.selectall.text = getString(R.string.txt_select_all)
                hideDataViewModel.setAllSelected(false)
                val alertDialogBuilder = AlertDialog.Builder(this)
                alertDialogBuilder.setTitle("Reveal Data")
                alertDialogBuilder.setMessage("Are you sure to Reveal Data ?")
                alertDialogBuilder.setPositiveButton("Yes",object : DialogInterface.OnClickListener {
                    override fun onClick(arg0: DialogInterface, arg1: Int) {
                        startReveal()
                    }
                })
                alertDialogBuilder.setNegativeButton("No",NoOpClickListener)
                val alertDialog = alertDialogBuilder.create()
                alertDialog.setCancelable(false)
                alertDialog.show()
            }
            // The all-selected flag records whether every item is currently selected. Each click
            // flips it, updates every item in the adapter's current list, and swaps the button
            // label.
            R.id.selectall -> {
                // Selecting all also marks the screen as being in reveal-selection mode.
                hideDataViewModel.setRevealPhoto(true)
                var adapter: ListAdapter<AlbumState, *>? = null
                var numAlbum: List<AlbumState>? = null
                var index = 0
                when (hideDataViewModel.getDataType().value) {
                    "image" -> adapter = binding.galleryRecycleView.adapter as ImageAdapter?
                    "PDF" -> adapter = binding.galleryRecycleView.adapter as PdfAdapter?
                    else -> adapter = binding.galleryRecycleView.adapter as VideoAdapter?
                }
                // Worked example: with three items and the flag false, the else branch sets the
                // flag to true, marks all three selected and changes the label to deselect. The
                // next click clears all three and sets the flag back to false.
                if (hideDataViewModel.getAllSelected().value!!) {
                    hideDataViewModel.setAllSelected(false)
                    binding.selectall.text = getString(R.string.txt_select_all)
                    numAlbum = adapter!!.currentList
                    while (index < (numAlbum.size)) {
                        numAlbum[index].setSelected(false)
                        index++
                    }
                } else {
                    hideDataViewModel.setAllSelected(true)
                    binding.selectall.text = getString(R.string.txt_deselect_all)
                    numAlbum = adapter!!.currentList
                    while (index < (numAlbum.size)) {
                        numAlbum[index].setSelected(true)
                        index++
                    }
                }
                // The same list instance is resubmitted. ListAdapter skips a list it already
                // holds, so notifyDataSetChanged is what makes the changed selection states
                // redraw.
                adapter.submitList(numAlbum)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Used for the No button. AlertDialog closes itself after any button click, so nothing else
     * needs to happen here.
     */
    private object NoOpClickListener :
        DialogInterface.OnClickListener {
        override fun onClick(
            arg0: DialogInterface,
            arg1: Int
        ) {

        }

    }

    /**
     * Only request code 123 is handled here; every other code goes to super. Permission counts as
     * granted only if the results are non-empty and the first result is granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 123) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The empty-state text is shown first. When loadFiles delivers a non-empty list,
                // showItems hides it again.
                binding.txtNoData.visibility = View.VISIBLE
                hideDataViewModel.loadFiles()
                binding.permissionLayout.visibility = View.GONE
            }
            else
            {
                Toast.makeText(
                    this@HiddenDataActivity,
                    getString(R.string.txt_permission_req),
                    Toast.LENGTH_SHORT
                ).show()
                binding.permissionLayout.visibility = View.VISIBLE
            }
        }
        else super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    /**
     * Deletes the app-private "tempVideoFile" directory and everything in it when the activity is
     * destroyed. getDir creates the directory if it is missing, so this works even when nothing
     * was ever written.
     */
    override fun onDestroy() {
        super.onDestroy()
        val directory = ContextWrapper(this@HiddenDataActivity)
            .getDir("tempVideoFile", MODE_PRIVATE)
        directory.deleteRecursively()
    }

    override fun onResume()
    {
        super.onResume()

        // The flag is cleared before acting so this runs once per return from the settings screen.
        // Storage permission is not rechecked at this point.
        if (readyToProceed)
        {
            readyToProceed = false;

            val intent = Intent(this, NumberActivity::class.java)
            val bundle = Bundle()
            // NumberActivity receives "isfromSplashScreen" as the string "1". This activity then
            // finishes, so back from NumberActivity does not return here.
            bundle.putString("isfromSplashScreen", "1")
            intent.putExtras(bundle)
            startActivity(intent)


            finish()
        }
    }
}
