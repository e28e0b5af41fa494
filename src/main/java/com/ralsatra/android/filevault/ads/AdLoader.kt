/*
 * Requests one interstitial with a default AdRequest and reports only the outcome, onLoaded or
 * onFailed, to the listener. The loaded ad itself is not kept. A result that arrives after
 * destroy() finds no listener and is dropped.
 */
package com.ralsatra.android.filevault.ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Loads one interstitial through the ads SDK and tells its listener whether it loaded.
 */
class AdLoader(private val activity: Activity) {
    private var adLoadListener: AdLoadListener? = null

    interface AdLoadListener {
        fun onLoaded()
        fun onFailed()
    }

    fun setAdLoadListener(listener: AdLoadListener) {
        adLoadListener = listener
    }

    fun load() {
        // The callbacks read adLoadListener when they fire, not when load() is called, so a
        // listener set after load() still hears the result.
        InterstitialAd.load(activity, AD_UNIT_ID, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    adLoadListener?.onLoaded()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    adLoadListener?.onFailed()
                }
            })
    }

    /** A load that ends after this reports to no one. */
    fun destroy() {
        adLoadListener = null
    }

    private companion object {
        const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    }
}
