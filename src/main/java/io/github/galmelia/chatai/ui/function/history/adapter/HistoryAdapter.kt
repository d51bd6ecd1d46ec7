/*
 * Shows chat history entries as rows, each with a title, a formatted time, the last message and an
 * icon. The class supplies inflateLayout and createViewHolder to BaseFunctionAdapter, and the base
 * class builds each row holder from them. ItemViewHolder.bind then fills the row from one
 * FunctionUiModel.History item.
 */
package io.github.galmelia.chatai.ui.function.history.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import io.github.galmelia.chatai.databinding.AdapterHistoryBinding
import io.github.galmelia.chatai.ui.function.BaseFunctionAdapter
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.ucore.views.recycler.viewholder.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date

class HistoryAdapter :
    BaseFunctionAdapter<AdapterHistoryBinding, FunctionUiModel.History, HistoryAdapter.ItemViewHolder>() {

    override fun createViewHolder(
        binding: AdapterHistoryBinding,
        viewType: Int
    ) = ItemViewHolder(binding)

    override fun inflateLayout(
        parent: ViewGroup,
        viewType: Int
    ) = AdapterHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    inner class ItemViewHolder(private val binding: AdapterHistoryBinding) :
        BaseViewHolder<FunctionUiModel.History>(binding.root) {

        override fun bind(data: FunctionUiModel.History, position: Int) {
            val context = binding.root.context
            binding.header.setText(data.headerRes)
            // A null timestamp becomes 0L, so a missing time shows the epoch instant in the device
            // time zone rather than an empty field.
            binding.timestamp.text = formatTimestamp(data.timestamp ?: 0L)
            binding.description.text = data.lastMessage

            // Glide is bound to the row's context, so the icon request follows that context's
            // lifecycle.
            Glide.with(context).load(data.iconRes).into(binding.icon)
        }

        private fun formatTimestamp(timestamp: Long): String {
            // A new formatter is built on each call with the default locale and time zone, giving
            // a day/month/year date and a 24-hour time.
            val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm")
            return sdf.format(Date(timestamp))
        }
    }
}
