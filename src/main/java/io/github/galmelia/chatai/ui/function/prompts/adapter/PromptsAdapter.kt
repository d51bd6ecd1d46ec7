/*
 * Shows prompt cards and, when isMatchParent is false, one extra "show all" cell after the last
 * prompt. Normal positions are inflated and bound through BaseFunctionAdapter with inflateLayout
 * and createViewHolder. The trailing cell is inflated here and has its own holder. Clicking it
 * calls itemClickListener?.onExpand(), and it is never bound to data.
 */
package io.github.galmelia.chatai.ui.function.prompts.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import io.github.galmelia.chatai.databinding.AdapterPromptBinding
import io.github.galmelia.chatai.databinding.AdapterShowAllRectangleBinding
import io.github.galmelia.chatai.ui.function.BaseFunctionAdapter
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.ucore.util.recycler.listenClick
import io.github.galmelia.ucore.views.recycler.viewholder.BaseViewHolder
import androidx.viewbinding.ViewBinding

class PromptsAdapter(private val isMatchParent: Boolean) :
    BaseFunctionAdapter<AdapterPromptBinding, FunctionUiModel.Prompts, PromptsAdapter.ItemViewHolder>() {

    /**
     * For example, three prompts with isMatchParent false give four positions, and position 3 is
     * the show-all cell. With isMatchParent true the count is exactly the list size.
     */
    override fun getItemCount() = currentList.size + if (!isMatchParent) 1 else 0

    /**
     * Only the position one past the last element is show-all. When no extra cell is counted, that
     * position is never requested.
     */
    override fun getItemViewType(position: Int) =
        if (position == currentList.size) VIEW_TYPE_SHOW_ALL else VIEW_TYPE_NORMAL

    override fun createViewHolder(
        binding: AdapterPromptBinding,
        viewType: Int
    ) = PromptViewHolder(binding)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == VIEW_TYPE_NORMAL) super.onCreateViewHolder(parent, viewType) else {
            val binding = AdapterShowAllRectangleBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            // If no listener is set, the click does nothing.
            ShowAllViewHolder(binding).listenClick { _, _ ->
                itemClickListener?.onExpand()
            }
        }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        // resize has an empty body in this adapter, so each cell keeps the width from its inflated
        // layout.
        holder.resize()
        // Only prompt holders reach the base bind. The show-all position equals currentList.size,
        // which has no matching list element.
        if (holder is PromptViewHolder) super.onBindViewHolder(holder, position)
    }

    override fun inflateLayout(
        parent: ViewGroup,
        viewType: Int
    ) = AdapterPromptBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    /**
     * Lets prompt cells and the show-all cell share one holder type, so the adapter can return
     * either from onCreateViewHolder.
     */
    abstract inner class ItemViewHolder(binding: ViewBinding) :
        BaseViewHolder<FunctionUiModel.Prompts>(binding.root) {

        fun resize() {}
    }

    inner class PromptViewHolder(private val binding: AdapterPromptBinding) :
        ItemViewHolder(binding) {

        override fun bind(data: FunctionUiModel.Prompts, position: Int) {
            val context = binding.root.context
            binding.header.setText(data.headerRes)
            binding.description.setText(data.descriptionRes)

            Glide.with(context).load(data.iconRes).into(binding.icon)
        }
    }

    inner class ShowAllViewHolder(binding: AdapterShowAllRectangleBinding) : ItemViewHolder(binding) {

        /**
         * Left empty because the show-all cell has no item to display.
         */
        override fun bind(data: FunctionUiModel.Prompts, position: Int) {

        }
    }
}
