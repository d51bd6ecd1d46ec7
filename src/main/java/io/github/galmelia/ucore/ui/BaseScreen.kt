package io.github.galmelia.ucore.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A screen built on a ViewBinding: the base activities and fragments inflate it with
 * inflateViewBinding and then set up the views in initViews.
 */
interface BaseScreen<VB : ViewBinding> {

    val binding: VB

    /**
     * 0 or less sets up the views at once; otherwise InitViewsRunnable runs after this delay.
     */
    val initializationDelayMillis: Long

    fun inflateViewBinding(layoutInflater: LayoutInflater): VB

    fun initViews()

    /**
     * Nothing is set up without an activity.
     */
    fun initializeViews(activity: Activity?, fragment: Fragment?) {
        activity ?: return
        if (initializationDelayMillis <= 0L) {
            initViews()
        } else {
            Handler(Looper.getMainLooper()).postDelayed(
                InitViewsRunnable(activity, fragment, this),
                initializationDelayMillis
            )
        }
    }
}
