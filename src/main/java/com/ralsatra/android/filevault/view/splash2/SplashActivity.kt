/*
 * Base activity that creates PrefsManager and starts an AdLoader in onCreate. It sets
 * readyToProceed to true when the ad loads or fails, so subclasses can move on in onResume. It
 * also offers helpers for a banner, a full-screen splash layout and keeping the screen on. On
 * every resume it blocks screenshots unless the "allowSS" preference is true.
 */
package com.ralsatra.android.filevault.view.splash2;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.ads.AdLoader;
import com.ralsatra.android.filevault.prefs.PrefsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

open class SplashActivity : AppCompatActivity() {
    var appPreferences: PrefsManager? = null
        private set
    private var adLoader: AdLoader? = null
    var readyToProceed: Boolean = false

    private fun loadAds() {
        adLoader = AdLoader(this)
        // Both outcomes set the same flag, so a failed ad never holds up the flow.
        adLoader!!.setAdLoadListener(object : AdLoader.AdLoadListener {
            override fun onLoaded() {
                readyToProceed = true
            }

            override fun onFailed() {
                readyToProceed = true
            }
        })
        adLoader!!.load()
    }

    fun initPreferences() {
        appPreferences = PrefsManager(this)
    }


    fun loadBanner(adView: AdView) {
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    fun showSplashScreen() {
        // Window features must be requested before setContentView, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash_screen)
    }

    fun keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPreferences()
        loadAds()
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // adLoader is assigned only by loadAds in onCreate, so this relies on onCreate having run.
        adLoader!!.destroy()
    }

    protected override fun onResume() {
        super.onResume()

        // appPreferences is non-null here because onCreate calls initPreferences before any
        // resume. The default false means screenshots stay blocked until the preference is set to
        // true.
        if (!appPreferences!!.getBoolean("allowSS", false)!!) {
            //Screen short is disable
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        } else {
            //Screen short is enable
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

    }

}
