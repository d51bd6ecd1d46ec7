/*
 * State of one preload slot: its loaded ad, load start time, in-flight flag and failed-retry
 * counter.
 */
package io.github.galmelia.admob_module.interstitial

import com.google.android.gms.ads.interstitial.InterstitialAd

data class InterstitialCacheData (
    val position: Int,
    var interstitial: InterstitialAd? = null,
    var measureTimestamp: Long = 0L,
    var isLoading: Boolean = false,
    var retryCount: Int = 0
)
