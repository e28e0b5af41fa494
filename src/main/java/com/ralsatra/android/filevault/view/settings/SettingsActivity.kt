/*
 * Runs the settings screen: thumbnail and screenshot switches, text size and spacing, reveal
 * folder, and the rate, share, change-lock and backup actions. onCreate binds the layout and
 * builds a SettingsViewModel, which supplies most label texts, and then setUpViews copies each
 * stored preference into its view. The option rows share one three-item dialog. Each click in it
 * writes appPreferences and updates the matching label at once, so the screen and storage stay in
 * step. Switch taps go through onClick, and onResume hands off to NumberActivity and finishes this
 * screen whenever readyToProceed is set.
 */
package com.ralsatra.android.filevault.view.settings

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.ralsatra.android.filevault.R
import com.ralsatra.android.filevault.databinding.SettingsBindingBase
import com.ralsatra.android.filevault.view.album.AlbumViewModelFactory
import com.ralsatra.android.filevault.view.number.NumberActivity
import com.ralsatra.android.filevault.view.splash2.SplashActivity
import com.google.android.gms.ads.AdView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Acts as its own click listener for the two switches and the backup row, all routed through
 * onClick by view id.
 */
class SettingsActivity : SplashActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before setUpViews runs, because every later view access goes through
     * it.
     */
    lateinit var binding: SettingsBindingBase
    lateinit var settingsViewModel: SettingsViewModel
    /**
     * Holds the most recent backup-message dialog. It is only replaced on each tap, never cleared.
     */
    private var progressDialog: Dialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        // The album view-model factory also builds SettingsViewModel here.
        val viewModelFactory =
            AlbumViewModelFactory(this, "")
        settingsViewModel =
            ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)
        // Must come after binding and settingsViewModel are assigned, because setUpViews reads
        // both.
        setUpViews()
    }

    private fun setUpViews() {
        // Runs before the first appPreferences!! read below.
        initPreferences()
        binding.swShowThumbnail.isChecked =
            appPreferences!!.getBoolean("showThumbnail", true)
        binding.swAllowSS.isChecked =
            appPreferences!!.getBoolean("allowSS", false)
        binding.swShowThumbnail.setOnClickListener(this)
        binding.swAllowSS.setOnClickListener(this)
        // Only 18, 22 and 26 map to a size name. Any other stored value shows as small, for
        // example 20 shows small.
        val textSize = appPreferences!!.getInt("textSize")
        binding.tvTextSize.text = when (textSize) {
            18 -> settingsViewModel.txtSmall
            22 -> settingsViewModel.txtMedium
            26 -> settingsViewModel.txtLarge
            else -> settingsViewModel.txtSmall
        }
        // Same idea with 5, 8 and 10 for spacing. Anything else shows small.
        val textSpacing = appPreferences!!.getInt("textSpacing")
        binding.tvTextSpacing.text = when (textSpacing) {
            5 -> settingsViewModel.txtSmall
            8 -> settingsViewModel.txtMedium
            10 -> settingsViewModel.txtLarge
            else -> settingsViewModel.txtSmall
        }
        // An empty stored folder shows the default FileVault folder label. Any other stored string
        // is shown as-is, whichever option wrote it.
        binding.tvRevealLocation.text = if (appPreferences!!.getString("revealFolder")
                .equals("", true)
        ) resources.getString(R.string.txt_filevalt_folder)
        else appPreferences!!.getString("revealFolder")
        val adView = findViewById<AdView>(R.id.adView)
        loadBanner(adView)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before launching, so a later onResume does not open NumberActivity a
        // second time.
        if (readyToProceed) {
            readyToProceed = false
            val intent = Intent(this, NumberActivity::class.java)
            val bundle = Bundle()
            bundle.putString("isfromSplashScreen", "1")
            intent.putExtras(bundle)
            startActivity(intent)
            // Finishing removes Settings from the back stack after the handoff.
            finish()
        }
    }

    /**
     * Unlike onResume, this keeps Settings open, so back returns here after the lock change.
     */
    fun changePattern(view: View?) {
        val intent = Intent(this, NumberActivity::class.java)
        intent.putExtra("isFrom", "changeLock")
        startActivity(intent)
    }

    // optionItem: 1 = text size, 2 = text spacing, anything else = reveal folder
    private fun showOptionDialog(optionItem: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        // The transparent window lets the list_dialog layout draw its own background.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.list_dialog)
        val headerView = dialog.findViewById<View>(R.id.dialogHeader) as TextView
        val item_1 = dialog.findViewById<View>(R.id.item1) as TextView
        val item_2 = dialog.findViewById<View>(R.id.item2) as TextView
        val item_3 = dialog.findViewById<View>(R.id.item3) as TextView
        // Only 1 and 2 are matched explicitly, and every other value builds the two-item
        // reveal-folder list. The click handlers below, however, only act on 3 for the folder
        // case.
        when (optionItem) {
            1 -> {
                headerView.text = settingsViewModel.txtSize
                item_1.text = settingsViewModel.txtSmall
                item_2.text = settingsViewModel.txtMedium
                item_3.text = settingsViewModel.txtLarge
            }
            2 -> {
                headerView.text = settingsViewModel.txtSpacing
                item_1.text = settingsViewModel.txtSmall
                item_2.text = settingsViewModel.txtMedium
                item_3.text = settingsViewModel.txtLarge
            }
            else -> {
                headerView.text = settingsViewModel.txtRevealFolder
                item_1.text = settingsViewModel.txtFilevaltFolder
                item_2.text = settingsViewModel.txtGallery
                // The reveal folder has two choices, so the third row is hidden and its click
                // handler is unreachable.
                item_3.visibility = View.GONE
            }
        }
        // Each item writes the preference value and the label together. For optionItem 1, item_1
        // stores textSize 18, which setUpViews later maps back to small.
        item_1.setOnClickListener {
            when (optionItem) {
                1 -> {
                    appPreferences!!.putInt("textSize", 18)
                    binding.tvTextSize.text =
                        settingsViewModel.txtSmall
                }
                2 -> {
                    appPreferences!!.putInt("textSpacing", 5)
                    binding.tvTextSpacing.text =
                        settingsViewModel.txtSmall
                }
                3 -> {
                    // Stores a literal string here, while item_2 stores a resource string.
                    // setUpViews displays whichever string was stored.
                    appPreferences!!.putString("revealFolder", "FileVault Folder")
                    binding.tvRevealLocation.text =
                        settingsViewModel.txtFilevaltFolder
                }
            }
            dialog.dismiss()
        }
        item_2.setOnClickListener {
            when (optionItem) {
                1 -> {
                    appPreferences!!.putInt("textSize", 22)
                    binding.tvTextSize.text =
                        settingsViewModel.txtMedium
                }
                2 -> {
                    appPreferences!!.putInt("textSpacing", 8)
                    binding.tvTextSpacing.text =
                        settingsViewModel.txtMedium
                }
                3 -> {
                    appPreferences!!.putString(
                        "revealFolder",
                        resources.getString(R.string.txt_gallery)
                    )
                    binding.tvRevealLocation.text =
                        settingsViewModel.txtGallery
                }
            }
            dialog.dismiss()
        }
        item_3.setOnClickListener {
            // There is no case for 3 here, because item_3 is hidden for the folder dialog.
            when (optionItem) {
                1 -> {
                    appPreferences!!.putInt("textSize", 26)
                    binding.tvTextSize.text =
                        settingsViewModel.txtLarge
                }
                2 -> {
                    appPreferences!!.putInt("textSpacing", 10)
                    binding.tvTextSpacing.text =
                        settingsViewModel.txtLarge
                }
            }
            // Every item dismisses the dialog, whether or not its optionItem matched a case.
            dialog.dismiss()
        }
        dialog.show()
    }

    fun changeSize(view: View?) {
        showOptionDialog(1)
    }

    fun changeSpacing(view: View?) {
        showOptionDialog(2)
    }

    fun changeRevealFolder(view: View?) {
        // Passes 3, the only value the folder click handlers respond to.
        showOptionDialog(3)
    }

    fun rateFileVault(view: View) {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        // The request runs asynchronously, and the review can only launch with the ReviewInfo from
        // a successful result.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                // Only logs the outcome of the launched flow through the shared listener object.
                flow.addOnCompleteListener(ReviewCompleteListener)
            } else {
                // In-app review unavailable, open the store page instead
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.ralsatra.android.filevault")
                    )
                )
            }
        }
    }

    /**
     * Sends the app_share_url text with the package id appended as plain text, letting the system
     * pick the receiving app.
     */
    fun shareApp(view: View?) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            (getString(R.string.app_share_url)
                    + "com.ralsatra.android.filevault")
        )
        sendIntent.type = "text/plain"
        startActivity(sendIntent)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Saves the switch's new checked state directly, with no confirmation.
            R.id.swShowThumbnail -> appPreferences!!.putBoolean(
                "showThumbnail",
                binding.swShowThumbnail.isChecked()
            )
            // Turning screenshots on needs confirmation, while turning them off is saved at once.
            R.id.swAllowSS -> if (binding.swAllowSS.isChecked()) {
                val builder =
                    AlertDialog.Builder(this)
                builder.setTitle("Are you sure?")
                builder.setMessage("If you allow ScreenShots it might show your data while multitasking.")
                builder.setPositiveButton(
                    "Yes"
                ) { dialog_, which ->
                    binding.swAllowSS.isChecked =
                        true
                    appPreferences!!.putBoolean(
                        "allowSS",
                        binding.swAllowSS.isChecked
                    )
                    onResume()
                }
                // On No only the switch is reverted, so the stored allowSS keeps its earlier
                // value.
                builder.setNegativeButton("No") { dialog_, which ->
                    binding.swAllowSS.isChecked =
                        false
                }
                val dialog = builder.create()
                // Not cancelable, so the user must choose Yes or No, and the switch and preference
                // cannot be left disagreeing.
                dialog.setCancelable(false)
                dialog.show()
            } else {
                appPreferences!!
                    .putBoolean("allowSS", binding.swAllowSS.isChecked)
                // Same direct onResume call as the Yes path, after saving the off state.
                onResume()
            }
            R.id.tvBackup -> {
                // A full-screen dialog with the backup message; back closes it.
                progressDialog =
                    Dialog(
                        this,
                        android.R.style.Theme_Black_NoTitleBar_Fullscreen
                    )
                progressDialog!!.setContentView(R.layout.progress_dialog)
                // Back closes the dialog, and nothing else in this screen closes it.
                progressDialog!!.setCancelable(true)
                val dialogHeader =
                    progressDialog!!.findViewById<View>(R.id.tvDialogHeader) as TextView
                dialogHeader.text = resources.getString(R.string.backup_msg)
                progressDialog!!.show()
            }
        }
    }

}
