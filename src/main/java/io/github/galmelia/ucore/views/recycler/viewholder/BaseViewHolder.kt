/*
 * Base view holder whose bind gets each item's model and adapter position.
 */
package io.github.galmelia.ucore.views.recycler.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<M>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(data: M, position: Int)
}
