/*
 * Resolves a touch point to selection details for the recyclerview-selection library. A row under
 * the finger yields its view holder's itemDetails. Empty space yields either no details or an
 * Outside item carrying outsideSelectionKey, depending on canClearWhenTouchOutside.
 */
package io.github.galmelia.ucore.views.recycler.tracker

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup.ItemDetails
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel
import io.github.galmelia.ucore.views.recycler.viewholder.BaseSelectionViewHolder

class ItemDetailsLookup<VB : ViewBinding, M : BaseAdapterModel<U>, U>(
    private val recyclerView: RecyclerView,
    private val canClearWhenTouchOutside: Boolean,
    private val outsideSelectionKey: U?
) : androidx.recyclerview.selection.ItemDetailsLookup<U>() {

    override fun getItemDetails(event: MotionEvent): ItemDetails<U>? {
        val view = recyclerView.findChildViewUnder(event.x, event.y)
        return when {
            // When clearing is allowed, empty space reports no item details at all.
            canClearWhenTouchOutside && view == null -> null
            view != null -> {
                @Suppress("UNCHECKED_CAST")
                (recyclerView.getChildViewHolder(view) as BaseSelectionViewHolder<VB, M, U>).itemDetails
            }
            else -> Outside()
        }
    }

    /**
     * Details for empty space: the key is outsideSelectionKey and the position is Int.MAX_VALUE.
     */
    inner class Outside : ItemDetails<U>() {

        override fun getPosition(): Int = Int.MAX_VALUE

        override fun getSelectionKey(): U? = this@ItemDetailsLookup.outsideSelectionKey
    }
}
