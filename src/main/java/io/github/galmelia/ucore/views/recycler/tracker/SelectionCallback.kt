package io.github.galmelia.ucore.views.recycler.tracker

import androidx.recyclerview.selection.SelectionTracker
import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel

interface SelectionCallback<M : BaseAdapterModel<U>, U> {

    fun onSelect(selection: M?)

    fun onUnselect(selection: M?)

    /**
     * Receives the whole current selection plus the tracker.
     */
    fun onSelectionChanged(selection: List<M>, tracker: SelectionTracker<U>)

    /**
     * Called instead of onSelect when a selection is refused; reason tells which rule blocked it.
     */
    fun onSelectionForbidden(selection: M?, reason: Reason)

    enum class Reason {
        /**
         * Base on the minimum item count
         */
        REACHED_MINIMUM,

        /**
         * Base on the maximum item count
         */
        REACHED_MAXIMUM,

        /**
         * Selection is forbidden for this item
         */
        CUSTOM
    }
}
