/*
 * Lists the language choices as recycler rows with single selection: no multi-select, no clearing
 * on outside touches, and a minimum and maximum of one selected key. Each row is keyed by its
 * model's uniqueData, rows are built through AdapterLanguageBinding, and a selected row shows a
 * check drawable on the right of its text.
 */
package io.github.galmelia.chatai.ui.language.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.selection.StorageStrategy

import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.AdapterLanguageBinding
import io.github.galmelia.chatai.ui.language.model.LanguageUiModel
import io.github.galmelia.ucore.views.recycler.adapter.AbstractSelectionAdapter
import io.github.galmelia.ucore.views.recycler.viewholder.BaseSelectionViewHolder

class LanguageAdapter :
    AbstractSelectionAdapter<AdapterLanguageBinding, LanguageUiModel, LanguageAdapter.ItemViewHolder, Long>() {
    /**
     * Keys are Long values, so long storage is the matching strategy for keeping the selection in
     * saved state.
     */
    override fun getStorageStrategy(): StorageStrategy<Long> = StorageStrategy.createLongStorage()


    override fun canSelectMultiple() = false

    override fun canClearWhenTouchOutside() = false

    override fun canSetStateAtPosition(position: Int, nextState: Boolean) = true

    override fun canSetStateForKey(key: Long, nextState: Boolean) = true

    /**
     * With both limits at one, the adapter is configured to hold exactly one language at a time.
     */
    override fun maxSelectionCount() = 1

    override fun minSelectionCount() = 1

    /**
     * The key is the entry's string resource id widened to Long; for example, English is keyed by
     * R.string.language_english.
     */
    override fun getKeyPosition(position: Int): Long {
        return (getItem(position) as LanguageUiModel).uniqueData()
    }

    override fun generateOutsideSelectionKey(): Long {
        // No item key can equal this value, because keys come from Int resource ids and the
        // largest Int is far below Long.MAX_VALUE.
        return Long.MAX_VALUE
    }

    inner class ItemViewHolder(
        private val binding: AdapterLanguageBinding
    ) : BaseSelectionViewHolder<AdapterLanguageBinding, LanguageUiModel, Long>(true, binding) {
        override fun provideItem(position: Int): LanguageUiModel {
            return this@LanguageAdapter.getItem(position) as LanguageUiModel
        }

        /**
         * Clears every drawable so a reused row does not keep an earlier check; the check is added
         * only by bindSelection.
         */
        override fun bind(data: LanguageUiModel, position: Int) {
            binding.language.setText(data.nameRes)
            binding.language.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        override fun bindSelection(isSelected: Boolean) {
            if (isSelected) {
                // Only the third slot, the right side, gets the check icon; the left, top and
                // bottom stay empty.
                binding.language.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    R.drawable.ic_check, 0
                )
            } else {
                binding.language.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    override fun createViewHolder(
        binding: AdapterLanguageBinding,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(binding)
    }

    override fun inflateLayout(parent: ViewGroup,
                               viewType: Int) =
        AdapterLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
}
