package io.github.galmelia.admob_module.interstitial

import android.app.Activity

interface InterstitialService {
    /**
     * Starts loading ads into cache slots that are empty and idle.
     */
    fun prepopulate(activity: Activity)

    /**
     * True when at least one slot holds a loaded ad.
     */
    fun cached(): Boolean

    /**
     * Display ad for showing
     * @param activity - activity for ad binding
     * @param placement - ad display place
     * @param showCallback - called shortly after the ad has been shown
     * @param dismissCallback - ad closing handler, also called when no ad could be displayed
     */
    fun display(activity: Activity,
                placement: String,
                isFirstLaunch: Boolean,
                showCallback: () -> Unit,
                dismissCallback: () -> Unit)

    fun updateUnitId(unitId: String)
}
