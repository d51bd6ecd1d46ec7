/*
 * Base for clickable adapters of FunctionUiModel items. It fixes the click key type to Long.
 */
package io.github.galmelia.chatai.ui.function

import androidx.viewbinding.ViewBinding

import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.ucore.views.recycler.adapter.AbstractClickableAdapter
import io.github.galmelia.ucore.views.recycler.viewholder.BaseViewHolder

abstract class BaseFunctionAdapter<VB : ViewBinding, M : FunctionUiModel, VH : BaseViewHolder<M>> : AbstractClickableAdapter<VB, M, VH, Long>() {

    /**
     * These are per-instance vals, not constants: 1 marks a show-all row and 0 a normal row.
     */
    val VIEW_TYPE_SHOW_ALL = 1
    val VIEW_TYPE_NORMAL = 0
}
