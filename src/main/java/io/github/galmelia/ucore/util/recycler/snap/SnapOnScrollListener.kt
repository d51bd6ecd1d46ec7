/*
 * Asks a SnapHelper for the snapped position and forwards it only when it differs from the last
 * one reported. Behavior picks the trigger: every onScrolled call, or only the switch to
 * SCROLL_STATE_IDLE.
 */
package io.github.galmelia.ucore.util.recycler.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import io.github.galmelia.ucore.util.recycler.getSnapPosition

/**
 * Reports the snapped position each time it changes, while scrolling or once scrolling stops.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior,
    private val onSnapPositionChangeListener: OnSnapPositionChangeListener
) : RecyclerView.OnScrollListener() {

    enum class Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    /**
     * Starting at NO_POSITION makes the first real position count as a change.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) notifySnapPositionChange(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifySnapPositionChange(recyclerView)
        }
    }

    private fun notifySnapPositionChange(recyclerView: RecyclerView) {
        val position = snapHelper.getSnapPosition(recyclerView)
        // onScrolled fires many times during one scroll, but this check reports each new position
        // only once.
        if (position != snapPosition) {
            onSnapPositionChangeListener.onSnapPositionChange(position)
            snapPosition = position
        }
    }
}
