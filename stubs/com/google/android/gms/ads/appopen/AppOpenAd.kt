// Stand-in for Google Mobile Ads' com.google.android.gms.ads.appopen.AppOpenAd. Only the members
// the project calls; StandInAdNetwork answers.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.StandInAdNetwork

class AppOpenAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Unlike the SDK, whose ad stays up until the user closes it, this one closes at once and
     * reports no paid event.
     */
    fun show(activity: Activity) = StandInAdNetwork.show(fullScreenContentCallback, null)

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(error: LoadAdError) {}
    }

    companion object {
        const val APP_OPEN_AD_ORIENTATION_PORTRAIT = 1

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, orientation: Int, callback: AppOpenAdLoadCallback) =
            StandInAdNetwork.load(callback::onAdFailedToLoad) { callback.onAdLoaded(AppOpenAd()) }
    }
}
