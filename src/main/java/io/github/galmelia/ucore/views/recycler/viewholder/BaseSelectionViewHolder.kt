/*
 * Base for view holders that take part in selection: subclasses bind the selected state and supply
 * the model at a position, which itemDetails turns into a position and key.
 */
package io.github.galmelia.ucore.views.recycler.viewholder

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.viewbinding.ViewBinding
import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel

abstract class BaseSelectionViewHolder<VB : ViewBinding, M : BaseAdapterModel<U>, U>(
    val singleTapToActivate: Boolean,
    binding: VB
) : BaseViewHolder<M>(binding.root) {

    abstract fun bindSelection(isSelected: Boolean)

    abstract fun provideItem(position: Int): M

    val itemDetails: ItemDetailsLookup.ItemDetails<U>
        get() = object : ItemDetailsLookup.ItemDetails<U>() {
            override fun getPosition(): Int = adapterPosition
            // position here is this object's getPosition(), so the key comes from the model at
            // adapterPosition.
            override fun getSelectionKey(): U? = provideItem(position).uniqueData()

            override fun inSelectionHotspot(e: MotionEvent): Boolean {
                // Either every touch is in the hotspot or none is, according to
                // singleTapToActivate.
                return singleTapToActivate
            }
        }
}
