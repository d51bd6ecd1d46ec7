/*
 * Converts between adapter positions and the models' uniqueData() keys for the selection tracker.
 * It reads the adapter's currentList on every call, so keys follow list updates.
 */
package io.github.galmelia.ucore.views.recycler.tracker

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.github.galmelia.ucore.views.recycler.adapter.AbstractSelectionAdapter
import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel
import io.github.galmelia.ucore.views.recycler.viewholder.BaseSelectionViewHolder

class ItemKeyProvider<VB : ViewBinding, M : BaseAdapterModel<U>, VH : BaseSelectionViewHolder<VB, M, U>, U>(
    private val adapter: AbstractSelectionAdapter<VB, M, VH, U>
) :
    androidx.recyclerview.selection.ItemKeyProvider<U>(androidx.recyclerview.selection.ItemKeyProvider.SCOPE_MAPPED) {

    override fun getKey(position: Int): U? {
        // An out-of-range position throws from the list index.
        return adapter.currentList[position].uniqueData()
    }

    override fun getPosition(key: U): Int {
        // This is a linear scan per lookup. With duplicate keys the first matching index wins, and
        // a missing key gives NO_POSITION.
        for ((index, item) in adapter.currentList.withIndex()) {
            if (item.uniqueData() == key) return index
        }
        return RecyclerView.NO_POSITION
    }
}
