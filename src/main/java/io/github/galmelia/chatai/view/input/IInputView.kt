/*
 * Contract for the chat input bar bound to ViewInputBinding. Each display method shows a control
 * and registers the lambda to run when that control is tapped. Callback declares the text, voice
 * and attach-file events.
 */
package io.github.galmelia.chatai.view.input

import io.github.galmelia.chatai.databinding.ViewInputBinding
import io.github.galmelia.chatai.ui.chat.data.AttachmentUiModel
import io.github.galmelia.ucore.views.ICustomView

interface IInputView : ICustomView<ViewInputBinding> {

    fun setHint(textRes: Int)
    fun setCallback(callback: Callback)

    fun displayFreeRequestCount(
        count: Int,
        isVisible: Boolean,
        onClick: () -> Unit
    )

    fun displayAttachFileButton(
        onClick: () -> Unit
    )

    fun displaySendButton(
        onClick: () -> Unit
    )

    fun displayAttachment(
        attachmentUiModel: AttachmentUiModel?,
        onClear: () -> Unit
    )

    fun clear()
    fun getText(): String
    fun enableInputText()
    fun disableInputText(onClick: () -> Unit)

    interface Callback {
        fun onTextInput(message: String)
        fun onVoiceInput()
        fun onAttachFile()
    }
}
