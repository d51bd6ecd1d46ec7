/*
 * Shows tool cards and, when isMatchParent is false, a trailing square "show all" cell that calls
 * itemClickListener?.onExpand() when clicked. Tool positions are inflated and bound through
 * BaseFunctionAdapter with inflateLayout and createViewHolder. The show-all cell is inflated
 * separately and never bound to data. On every bind, each holder first has its root width reset:
 * full parent width when isMatchParent is true, otherwise the fixed tools_frame_width dimension.
 */
package io.github.galmelia.chatai.ui.function.tools.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.AdapterShowAllSquareBinding
import io.github.galmelia.chatai.databinding.AdapterToolBinding
import io.github.galmelia.chatai.ui.function.BaseFunctionAdapter
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.ucore.util.recycler.listenClick
import io.github.galmelia.ucore.views.recycler.viewholder.BaseViewHolder
import androidx.viewbinding.ViewBinding

class ToolsAdapter(val isMatchParent: Boolean) :
    BaseFunctionAdapter<AdapterToolBinding, FunctionUiModel.Tools, ToolsAdapter.ItemViewHolder>() {

    /**
     * For example, five tools with isMatchParent false give six positions, and position 5 is the
     * show-all cell.
     */
    override fun getItemCount() = currentList.size + if (!isMatchParent) 1 else 0

    /**
     * Only the position just past the list is show-all. With isMatchParent true the count stops at
     * the list size, so every requested position is normal.
     */
    override fun getItemViewType(position: Int) =
        if (position == currentList.size) VIEW_TYPE_SHOW_ALL else VIEW_TYPE_NORMAL

    override fun createViewHolder(
        binding: AdapterToolBinding,
        viewType: Int
    ) = ToolViewHolder(binding)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == VIEW_TYPE_NORMAL) super.onCreateViewHolder(parent, viewType) else {
            val binding = AdapterShowAllSquareBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            ShowAllViewHolder(binding).listenClick { _, _ ->
                itemClickListener?.onExpand()
            }
        }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        // The width is set again on every bind, including the show-all cell. This keeps the width
        // consistent with isMatchParent whatever layout params the inflated view carried.
        holder.resize()
        // The show-all holder is skipped because its position, currentList.size, has no list
        // element to bind.
        if (holder is ToolViewHolder) super.onBindViewHolder(holder, position)
    }

    override fun inflateLayout(
        parent: ViewGroup,
        viewType: Int
    ) = AdapterToolBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    /**
     * The binding is kept as a generic ViewBinding, so resize can reach the root view of either
     * cell layout.
     */
    abstract inner class ItemViewHolder(private val binding: ViewBinding) :
        BaseViewHolder<FunctionUiModel.Tools>(binding.root) {

        fun resize() {
            val context = binding.root.context
            binding.root.updateLayoutParams {
                // getDimensionPixelSize converts the dimension resource to whole pixels for the
                // current screen density.
                width = if (isMatchParent) MATCH_PARENT else
                    context.resources.getDimensionPixelSize(R.dimen.tools_frame_width)
            }
        }
    }

    inner class ToolViewHolder(private val binding: AdapterToolBinding) :
        ItemViewHolder(binding) {

        override fun bind(data: FunctionUiModel.Tools, position: Int) {
            val context = binding.root.context
            binding.header.setText(data.headerRes)
            binding.description.setText(data.descriptionRes)

            Glide.with(context).load(data.iconRes).into(binding.icon)
        }
    }

    inner class ShowAllViewHolder(binding: AdapterShowAllSquareBinding) : ItemViewHolder(binding) {

        /**
         * Left empty because the show-all cell shows no item data.
         */
        override fun bind(data: FunctionUiModel.Tools, position: Int) {

        }
    }
}
