/*
 * Shows a confirmation dialog built from the ConfirmationDialogUiModel handed to create().
 * initViews fills a header, a description and two buttons from that model, and hides a text view
 * when its text is null or empty. Each button runs its model listener and then dismisses the
 * dialog. The view model, onCreateScreen and observeLiveData add no behaviour here.
 */
package io.github.galmelia.chatai.ui.dialog.confirmation.view

import android.view.LayoutInflater

import androidx.core.view.isVisible

import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.DialogConfirmationBinding
import io.github.galmelia.chatai.ui.ChatBaseDialogFragment
import io.github.galmelia.chatai.ui.dialog.confirmation.model.ConfirmationDialogUiModel
import io.github.galmelia.chatai.ui.dialog.confirmation.viewmodel.ConfirmationDialogFragmentViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class ConfirmationDialogFragment : ChatBaseDialogFragment<ConfirmationDialogFragmentViewModel, DialogConfirmationBinding>() {

    companion object {

        /**
         * Spells out the class's fully qualified name as a string constant.
         */
        const val TAG = "io.github.galmelia.chatai.ui.dialog.confirmation.view.ConfirmationDialogFragment"

        fun create(uiModel: ConfirmationDialogUiModel): ConfirmationDialogFragment =
                ConfirmationDialogFragment().apply {
                    this.uiModel = uiModel
                }
    }

    override val viewModel: ConfirmationDialogFragmentViewModel by viewModel()

    override val style: Int = R.style.DialogFragmentTheme
    override val backgroundDrawableRes: Int = R.drawable.dialog_base_background

    /**
     * Set only by create(). Its listeners can't be saved, so a dialog the system recreates (after
     * rotation or process restore) has none and closes itself.
     */
    lateinit var uiModel: ConfirmationDialogUiModel

    override fun inflateViewBinding(layoutInflater: LayoutInflater) = DialogConfirmationBinding.inflate(layoutInflater)

    override fun onCreateScreen() {
    }

    override fun initViews() {
        // dismiss() returns Unit, so this ends initViews and leaves every view in the binding
        // unfilled.
        if (!::uiModel.isInitialized) return dismiss()
        // Null and "" both hide the header, while "Delete?" shows it. The text is assigned next
        // even when the header is hidden.
        binding.header.isVisible = uiModel.header.isNullOrEmpty().not()
        binding.header.text = uiModel.header

        binding.description.isVisible = uiModel.description.isNullOrEmpty().not()
        binding.description.text = uiModel.description

        binding.confirmButton.text = uiModel.confirmButton.text
        // The listener runs before dismiss(), so it sees the dialog still showing. If the listener
        // throws, dismiss() is never reached.
        binding.confirmButton.setOnClickListener {
            uiModel.confirmButton.listener.onClick(it)
            dismiss()
        }

        binding.cancelButton.text = uiModel.cancelButton.text
        binding.cancelButton.setOnClickListener {
            uiModel.cancelButton.listener.onClick(it)
            dismiss()
        }
    }

    override fun observeLiveData() {
    }
}
