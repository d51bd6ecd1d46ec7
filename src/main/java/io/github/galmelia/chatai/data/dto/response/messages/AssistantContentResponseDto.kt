/*
 * One content item of an assistant message: a type string and its text payload.
 */
package io.github.galmelia.chatai.data.dto.response.messages

import com.google.gson.annotations.SerializedName

data class AssistantContentResponseDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("text")
    val text: AssistantTextResponseDto
)
