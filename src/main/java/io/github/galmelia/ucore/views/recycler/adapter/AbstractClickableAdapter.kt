package io.github.galmelia.ucore.views.recycler.adapter

import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import io.github.galmelia.ucore.util.recycler.listenClick
import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel
import io.github.galmelia.ucore.views.recycler.viewholder.BaseViewHolder

/**
 * Adapter which used for recycler then have click listener
 *
 * @param VB    Viewbinding for item
 * @param M     Model of item. Inherit [BaseAdapterModel] to use listItemEquals and contentEquals features
 * @param VH    View holder for items.
 * @param U     Unique data for selection from item
 */
abstract class AbstractClickableAdapter<VB : ViewBinding, M : BaseAdapterModel<U>, VH : BaseViewHolder<M>, U> :
    AbstractAdapter<VB, M, VH, U>() {

    /**
     * Adapter item click listener
     */
    interface OnItemClickListener<M> {
        /**
         * Callback invoked when user click on item
         *
         * @param data      Model of item
         * @param position  Position of item
         * @param viewType  View type of item
         */
        fun onItemClick(data: M, position: Int, viewType: Int)

        /**
         * Callback invoked when user click on expand view in target item
         *
         */
        fun onExpand() {}
    }

    /**
     * Listener of item clicks, see [OnItemClickListener]
     */
    var itemClickListener: OnItemClickListener<M>? = null
        private set

    fun setItemClickListener(listener: OnItemClickListener<M>?) {
        itemClickListener = listener
    }

    /**
     * The click handler is attached once per holder at creation. itemClickListener is read when
     * the click happens, so setting or replacing it later still takes effect, and a null listener
     * ignores clicks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return createViewHolder(inflateLayout(parent, viewType), viewType).listenClick { pos, type ->
            itemClickListener?.onItemClick(getItem(pos), pos, type)
        }
    }
}
