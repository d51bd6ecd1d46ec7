package io.github.galmelia.ucore.util.extensions

import android.app.Activity
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Runs [block] once after [delayMillis] on a timer thread, not on the main thread.
 */
fun schedule(delayMillis: Long, block: () -> Unit) {
    Timer().schedule(delayMillis) { block() }
}

/**
 * Runs [block] once after [delayMillis] on the activity's UI thread.
 */
fun scheduleOnUiThread(delayMillis: Long, activity: Activity, block: () -> Unit) {
    schedule(delayMillis) { activity.runOnUiThread(block) }
}
