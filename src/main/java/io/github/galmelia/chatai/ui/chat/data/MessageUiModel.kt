/*
 * Defines the chat row model and helpers that build lists of rows. Server message DTOs become rows
 * through toMessageUiModel, which maps the first attachment through toAttachmentUiModel. The
 * welcome, loading and error helpers add synthetic entries with fixed companion ids. Welcome is
 * appended at the end, while loading and error go to index 0. Each helper returns its receiver
 * list, so calls can be chained.
 */
package io.github.galmelia.chatai.ui.chat.data

import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel
import io.github.galmelia.chatai.data.dto.response.messages.AssistantAttachmentResponseDto
import io.github.galmelia.chatai.data.dto.response.messages.AssistantContentResponseDto
import io.github.galmelia.chatai.data.dto.response.messages.AssistantMessageResponseDto
import io.github.galmelia.chatai.data.dto.response.messages.AssistantTextResponseDto
import io.github.galmelia.chatai.ui.chat.data.MessageUiModel.Companion.ERROR_MESSAGE_ID
import io.github.galmelia.chatai.ui.chat.data.MessageUiModel.Companion.LOADING_MESSAGE_ID
import io.github.galmelia.chatai.ui.chat.data.MessageUiModel.Companion.USER_ROLE
import io.github.galmelia.chatai.ui.chat.data.MessageUiModel.Companion.WELCOME_MESSAGE_ID
import java.util.Date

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

        const val USER_ROLE = "user"
    }

    /**
     * Rows are keyed by id alone, so two synthetic entries of the same kind share one key.
     */
    override fun uniqueData(): String = id
}

fun MutableList<MessageUiModel>.insertWelcomeMessage(message: String) = apply {
    this.add(
        MessageUiModel(
            id = WELCOME_MESSAGE_ID,
            message = message,
            attachment = null,
            isYour = false
        )
    )
}

/**
 * The placeholder goes into the DTO list, so it reaches the UI only through toMessageUiModel: its
 * message becomes LOADING_MESSAGE_ID, isYour is false because the role "loading" is not "user",
 * and attachment is null because the attachment list is empty.
 */
fun MutableList<AssistantMessageResponseDto>.insertLoading(threadId: String) = apply {
    this.add(
        0,
        AssistantMessageResponseDto(
            id = LOADING_MESSAGE_ID,
            createdAt = Date().time,
            threadId = threadId,
            role = "loading",
            content =
                listOf(
                    AssistantContentResponseDto(
                        type = "text",
                        text =
                            AssistantTextResponseDto(
                                value = LOADING_MESSAGE_ID
                            )
                    )
                ),
            attachments = listOf()
        )
    )
}

fun MutableList<MessageUiModel>.insertError(message: String) = apply {
    this.add(
        0,
        MessageUiModel(
            id = ERROR_MESSAGE_ID,
            message = message,
            attachment = null,
            isYour = false
        )
    )
}

/**
 * Only the first content and the first attachment are kept. Empty content or a null text gives an
 * empty message, and the role check is case-sensitive.
 */
fun AssistantMessageResponseDto.toMessageUiModel() = MessageUiModel(
    id = this.id,
    message = this.content.firstOrNull()?.text?.value ?: "",
    isYour = this.role == USER_ROLE,
    attachment = this.attachments.firstOrNull()?.toAttachmentUiModel()
)

/**
 * fileId fills both id and name.
 */
fun AssistantAttachmentResponseDto.toAttachmentUiModel() = AttachmentUiModel(
    id = fileId,
    name = fileId,
    path = path
)
