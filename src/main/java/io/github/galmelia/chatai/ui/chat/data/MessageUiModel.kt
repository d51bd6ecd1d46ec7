package io.github.galmelia.chatai.ui.chat.data

import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel

/**
 * uniqueData returns id, so the fixed placeholder ids below must not match any real message id.
 */
data class MessageUiModel(
    val id: String,
    val message: String,
    val attachment: AttachmentUiModel?,
    val isYour: Boolean
) : BaseAdapterModel<String> {

    companion object {
        const val ERROR_MESSAGE_ID = "ERROR_MESSAGE_ID"

        const val LOADING_MESSAGE_ID = "LOADING_MESSAGE_ID"
        const val WELCOME_MESSAGE_ID = "WELCOME_MESSAGE_ID"

        /**
         * Only this role marks a message as isYour in toMessageUiModel.
         */
        const val USER_ROLE = "user"
    }

    override fun uniqueData(): String = id
}
