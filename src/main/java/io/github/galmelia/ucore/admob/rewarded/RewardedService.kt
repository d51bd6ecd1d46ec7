/*
 * Declares how rewarded ads are loaded ahead with prepopulate and then shown with display.
 */
package io.github.galmelia.ucore.admob.rewarded

import android.app.Activity

interface RewardedService {
    fun prepopulate(activity: Activity, retry: Boolean = false)
    fun display(activity: Activity, waitForLoading: Boolean, placement: String, dismissCallback: (Boolean) -> Unit)
}
