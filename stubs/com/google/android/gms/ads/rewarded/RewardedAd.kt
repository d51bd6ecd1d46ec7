// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded (RewardedAd,
// RewardedAdLoadCallback, RewardItem) and OnUserEarnedRewardListener. Only the members the project
// calls; StandInAdNetwork answers. Every shown ad grants one reward of amount 1.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.StandInAdNetwork

class RewardedAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        StandInAdNetwork.show(fullScreenContentCallback, null) { listener.onUserEarnedReward(RewardItem(1)) }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            StandInAdNetwork.load(callback::onAdFailedToLoad) { callback.onAdLoaded(RewardedAd()) }
    }
}

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class RewardItem(val amount: Int)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}
