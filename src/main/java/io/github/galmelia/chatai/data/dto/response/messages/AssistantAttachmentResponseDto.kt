/*
 * Attachment on an assistant message: the file id parsed from the JSON, plus a path.
 */
package io.github.galmelia.chatai.data.dto.response.messages

import com.google.gson.annotations.SerializedName

data class AssistantAttachmentResponseDto(
    @SerializedName("file_id")
    val fileId: String,
    var path: String? = null
)
