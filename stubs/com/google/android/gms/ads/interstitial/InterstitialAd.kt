// Stand-in for Google Mobile Ads' com.google.android.gms.ads.interstitial (InterstitialAd,
// InterstitialAdLoadCallback). Only the members the project calls; StandInAdNetwork answers.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.StandInAdNetwork

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var paidListener: OnPaidEventListener? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    /**
     * Unlike the SDK, whose ad stays up until the user closes it, this one reports its impression,
     * payment and dismissal at once.
     */
    fun show(activity: Activity) = StandInAdNetwork.show(fullScreenContentCallback, paidListener)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            StandInAdNetwork.load(callback::onAdFailedToLoad) { callback.onAdLoaded(InterstitialAd()) }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
