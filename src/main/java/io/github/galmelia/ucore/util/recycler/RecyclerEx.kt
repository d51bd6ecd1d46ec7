/*
 * Extension functions that hook click and focus callbacks onto view holders, attach a snap helper
 * with a listener that reports snap position changes, and step a RecyclerView one item back or
 * forward. Stepping reads the current item as the first visible position, which needs a
 * LinearLayoutManager, and always moves with a smooth scroll.
 */
package io.github.galmelia.ucore.util.recycler

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import io.github.galmelia.ucore.util.recycler.snap.OnSnapPositionChangeListener
import io.github.galmelia.ucore.util.recycler.snap.SnapOnScrollListener

/**
 * Returns the receiver so the call can be chained where the holder is created.
 */
fun <T : RecyclerView.ViewHolder> T.listenClick(event: (pos: Int, type: Int) -> Unit): T {
    itemView.setOnClickListener {
        event.invoke(adapterPosition, itemViewType)
    }
    return this
}

fun <T : RecyclerView.ViewHolder> T.listenFocus(event: (pos: Int, type: Int) -> Unit): T {
    itemView.setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus)
            // The callback fires only on gaining focus; losing focus is ignored.
            event.invoke(adapterPosition, itemViewType)
    }
    return this
}

fun RecyclerView.attachSnapHelperWithListener(
    snapHelper: SnapHelper,
    behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
    onSnapPositionChangeListener: OnSnapPositionChangeListener
) {
    snapHelper.attachToRecyclerView(this)
    addOnScrollListener(SnapOnScrollListener(snapHelper, behavior, onSnapPositionChangeListener))
}

fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager: RecyclerView.LayoutManager =
        recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    // Gives NO_POSITION when there is no layout manager or no view to snap to.
    val snapView: View = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

fun RecyclerView.hasPrevious(): Boolean {
    return getCurrentItem() > 0
}

fun RecyclerView.hasNext(): Boolean {
    // With 5 items and first visible item 3, 3 < 4 gives true; at 4 there is no next.
    return adapter != null && getCurrentItem() < (adapter?.itemCount ?: 0) - 1
}

fun RecyclerView.movePrevious() {
    var item = getCurrentItem()
    if (item > 0) {
        item--
        setCurrentItem(item, true)
    }
}

fun RecyclerView.moveNext() {
    val adapter = adapter ?: return
    var item = getCurrentItem()
    if (item < adapter.itemCount - 1) {
        item++
        setCurrentItem(item, true)
    }
}

private fun RecyclerView.getCurrentItem(): Int {
    // Throws if the layout manager is not a LinearLayoutManager, including when none is set.
    return (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
}

private fun RecyclerView.setCurrentItem(item: Int, smoothScroll: Boolean) {
    if (smoothScroll) {
        smoothScrollToPosition(item)
    } else {
        scrollToPosition(item)
    }
}
