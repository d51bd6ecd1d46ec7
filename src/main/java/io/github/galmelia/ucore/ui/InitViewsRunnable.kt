package io.github.galmelia.ucore.ui

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Initializes the screen's views unless the activity is destroyed
 * or the given fragment is no longer visible.
 */
internal class InitViewsRunnable(
    private val activity: Activity,
    private val fragment: Fragment?,
    private val screen: BaseScreen<*>
) : Runnable {
    override fun run() {
        // A null fragment means an activity screen, so only the activity's destroyed state is
        // checked.
        if (!activity.isDestroyed && !(fragment != null && !fragment.isVisible)
        ) {
            screen.initViews()
        }
    }
}
