/*
 * Splits a review into requesting the flow, then displaying it.
 */
package io.github.galmelia.ucore.review

import android.app.Activity

interface InAppReviewService {

    fun requestReviewFlow(callback: (Boolean) -> Unit)

    fun display(activity: Activity, callback: (Boolean) -> Unit)
}
