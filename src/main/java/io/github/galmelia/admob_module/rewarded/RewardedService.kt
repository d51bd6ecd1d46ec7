/*
 * Declares loading, showing and unit-id switching for rewarded ads, with display reporting its
 * outcome through a boolean callback.
 */
package io.github.galmelia.admob_module.rewarded

import android.app.Activity

interface RewardedService {
    fun prepopulate(activity: Activity)
    fun display(
        activity: Activity,
        waitForLoading: Boolean = false,
        placement: String,
        dismissCallback: (success: Boolean) -> Unit
    )
    fun updateUnitId(unitId: String)
}
