package io.github.galmelia.ucore.views.recycler.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding
import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel
import io.github.galmelia.ucore.views.recycler.viewholder.BaseViewHolder

/**
 * List adapter whose items are diffed by [BaseAdapterModel.uniqueData] (same item) and equals
 * (same content).
 *
 * @param VB    Viewbinding for item
 * @param M     Model of item
 * @param VH    View holder for items
 * @param U     Unique data of [M]
 */
abstract class AbstractAdapter<VB : ViewBinding, M : BaseAdapterModel<U>, VH : BaseViewHolder<M>, U> :
    ListAdapter<M, VH>(object : DiffUtil.ItemCallback<M>() {
        override fun areItemsTheSame(oldItem: M, newItem: M): Boolean =
            oldItem.uniqueData() == newItem.uniqueData()

        @Suppress("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: M, newItem: M): Boolean = oldItem == newItem
    }) {

    /**
     * Inflates the item's binding without attaching it to the parent.
     */
    abstract fun inflateLayout(parent: ViewGroup, viewType: Int): VB

    abstract fun createViewHolder(binding: VB, viewType: Int): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createViewHolder(inflateLayout(parent, viewType), viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position), position)
    }
}
