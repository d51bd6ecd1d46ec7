/*
 * Chat input bar: a FrameLayout that inflates its layout into itself and implements IInputView by
 * setting visibility, text and click listeners on the bound child views. displayAttachment
 * switches between a pending state and a clearable state based on the attachment id. clear resets
 * both the attachment area and the typed text. enableInputText and disableInputText toggle whether
 * the text field accepts typing; while it is disabled, a tap on it runs the given lambda instead.
 */
package io.github.galmelia.chatai.view.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import io.github.galmelia.chatai.databinding.ViewInputBinding
import io.github.galmelia.chatai.ui.chat.data.AttachmentUiModel

class InputView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
), IInputView {

    constructor(context: Context) : this(context, null, 0, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : this(context, attrs, defStyleAttr, 0)

    override val binding: ViewInputBinding =
        ViewInputBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setHint(textRes: Int) {
        binding.editTextView.setHint(textRes)
    }

    override fun setCallback(callback: IInputView.Callback) = binding.editTextView.run {

    }

    override fun displayFreeRequestCount(count: Int, isVisible: Boolean, onClick: () -> Unit) {
        // Each call replaces the previous listener. For example, count 3 with isVisible false
        // still stores "3" but shows nothing.
        binding.freeRequestView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.freeRequestView.text = count.toString()
        binding.freeRequestView.setOnClickListener {
            onClick()
        }
    }

    override fun displayAttachFileButton(onClick: () -> Unit) {
        binding.attachFileButton.visibility = View.VISIBLE
        binding.attachFileButton.setOnClickListener {
            onClick()
        }
    }

    override fun displaySendButton(onClick: () -> Unit) {
        binding.sendButton.visibility = View.VISIBLE
        binding.sendButton.setOnClickListener {
            onClick()
        }
    }

    override fun displayAttachment(attachmentUiModel: AttachmentUiModel?, onClear: () -> Unit) {

        if (attachmentUiModel == null) {
            binding.attachmentContent.visibility = View.GONE
        } else {
            binding.attachmentContent.visibility = View.VISIBLE

            binding.attachmentName.text = attachmentUiModel.name

            // An attachment with a null or empty id is treated as pending, so the loading
            // indicator is shown and the clear button is hidden. Once an id is present, the clear
            // button replaces the indicator.
            if (attachmentUiModel.id.isNullOrEmpty()) {
                binding.attachmentClear.visibility = View.GONE
                binding.attachmentLoading.visibility = View.VISIBLE
            } else {
                binding.attachmentClear.visibility = View.VISIBLE
                binding.attachmentLoading.visibility = View.GONE
            }

            // Registered in both states, but it can only fire while attachmentClear is visible.
            binding.attachmentClear.setOnClickListener {
                onClear()
            }
        }
    }

    override fun clear() {
        // A null model hides the attachment area and skips the listener, so this empty onClear is
        // never registered.
        displayAttachment(null) {}
        binding.editTextView.setText("")
    }

    override fun getText(): String = binding.editTextView.text.toString()

    override fun enableInputText() = binding.editTextView.run {
        visibility = View.VISIBLE
        // Both focus flags are restored here because disableInputText turns focus off.
        inputType = InputType.TYPE_CLASS_TEXT
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun disableInputText(onClick: () -> Unit) = binding.editTextView.run {
        visibility = View.VISIBLE
        // TYPE_NULL with focus turned off keeps the keyboard from opening, so a tap runs onClick
        // instead of starting an edit.
        inputType = InputType.TYPE_NULL
        isFocusable = false

        setOnClickListener {
            onClick()
        }
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        visibility = View.GONE
    }
}
