/*
 * Gson model of one assistant message. It links the message to its thread and holds the creation
 * time, role, a list of content items and a list of file attachments.
 */
package io.github.galmelia.chatai.data.dto.response.messages

import com.google.gson.annotations.SerializedName

data class AssistantMessageResponseDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("thread_id")
    val threadId: String,
    @SerializedName("role")
    val role: String,
    @SerializedName("content")
    val content: List<AssistantContentResponseDto>,
    @SerializedName("attachments")
    val attachments: List<AssistantAttachmentResponseDto>
)
