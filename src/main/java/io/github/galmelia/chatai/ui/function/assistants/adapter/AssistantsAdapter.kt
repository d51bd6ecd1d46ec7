/*
 * Shows Assistants models in a RecyclerView, either as fixed-width cards or as full-width rows
 * when isMatchParent is true. In the fixed-width mode a show-all holder follows the last model.
 * The item count and the view type both test positions against currentList.size, so those two
 * methods and onBindViewHolder must change together. Every holder is resized on bind, but only
 * AssistantViewHolder receives list data.
 */
package io.github.galmelia.chatai.ui.function.assistants.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.AdapterAssistantBinding
import io.github.galmelia.chatai.databinding.AdapterShowAllCircleBinding
import io.github.galmelia.chatai.ui.function.BaseFunctionAdapter
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.ucore.util.recycler.listenClick
import io.github.galmelia.ucore.views.recycler.viewholder.BaseViewHolder

class AssistantsAdapter(val isMatchParent: Boolean) :
    BaseFunctionAdapter<AdapterAssistantBinding, FunctionUiModel.Assistants, AssistantsAdapter.ItemViewHolder>() {

    // An extra trailing "show all" item is added unless the list fills the parent
    override fun getItemCount(): Int = currentList.size + if (isMatchParent) 0 else 1

    /**
     * Example: 3 assistants with isMatchParent false give 4 items, where positions 0 to 2 are
     * normal and position 3 is show-all. With isMatchParent true the last position is 2, so
     * show-all never appears.
     */
    override fun getItemViewType(position: Int): Int = if (position == currentList.size) {
        VIEW_TYPE_SHOW_ALL
    } else {
        VIEW_TYPE_NORMAL
    }

    override fun createViewHolder(
        binding: AdapterAssistantBinding,
        viewType: Int
    ): AssistantViewHolder = AssistantViewHolder(binding)

    /**
     * Normal items go through the base adapter. The show-all holder is built here, and its click
     * calls onExpand on itemClickListener; nothing happens when no listener is set.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return if (viewType == VIEW_TYPE_NORMAL) {
            super<BaseFunctionAdapter>.onCreateViewHolder(parent, viewType)
        } else {
            ShowAllViewHolder(
                AdapterShowAllCircleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ).listenClick { _, _ -> itemClickListener?.onExpand() }
        }
    }

    /**
     * resize runs for both holder kinds. The show-all position has no entry in currentList, so it
     * is kept away from the base bind.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.resize()
        if (holder is AssistantViewHolder) {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun inflateLayout(parent: ViewGroup, viewType: Int): AdapterAssistantBinding {
        return AdapterAssistantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    abstract inner class ItemViewHolder(private val binding: ViewBinding) :
        BaseViewHolder<FunctionUiModel.Assistants>(binding.root) {

        /**
         * Sets the root width and assigns layoutParams back, which makes the view request a new
         * layout. Both inflate calls pass the parent, so the root already has params to change.
         */
        fun resize() {
            val context = binding.root.context
            val size =
                if (isMatchParent) ViewGroup.LayoutParams.MATCH_PARENT else context.resources.getDimensionPixelSize(
                    R.dimen.assistants_frame_width
                )

            binding.root.layoutParams = binding.root.layoutParams.apply {
                width = size
            }
        }
    }

    inner class AssistantViewHolder(private val binding: AdapterAssistantBinding) :
        ItemViewHolder(binding) {

        override fun bind(data: FunctionUiModel.Assistants, position: Int) {
            val context = binding.root.context

            binding.header.setText(data.headerRes)

            Glide.with(context)
                .load(data.iconRes)
                .into(binding.icon)
        }
    }

    inner class ShowAllViewHolder(binding: AdapterShowAllCircleBinding) :
        ItemViewHolder(binding) {

        override fun bind(data: FunctionUiModel.Assistants, position: Int) = Unit
    }
}
