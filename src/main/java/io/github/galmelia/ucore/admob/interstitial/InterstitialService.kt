package io.github.galmelia.ucore.admob.interstitial

import android.app.Activity

interface InterstitialService {
    /**
     * Starts loading an ad unless one is loading; retry marks a load started by a retry.
     */
    fun prepopulate(activity: Activity, retry: Boolean = false)

    /**
     * Shows the loaded ad, or with waitForLoading loads one first; dismissCallback runs once the ad
     * is closed or could not be shown.
     */
    fun display(activity: Activity, waitForLoading: Boolean, placement: String, dismissCallback: () -> Unit)
}
