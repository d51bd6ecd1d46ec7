package io.github.galmelia.ucore.util.extensions

import android.app.Activity
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Runs [block] once after [delayMillis] on a timer thread, not on the main thread.
 */
fun schedule(delayMillis: Long, block: () -> Unit) {
    // The timer is cancelled from its one task, so its thread ends after it.
    val timer = Timer()
    timer.schedule(delayMillis) {
        timer.cancel()
        block()
    }
}

/**
 * Runs [block] once after [delayMillis] on the activity's UI thread.
 */
fun scheduleOnUiThread(delayMillis: Long, activity: Activity, block: () -> Unit) {
    schedule(delayMillis) { activity.runOnUiThread(block) }
}
