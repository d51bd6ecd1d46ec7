package io.github.galmelia.chatai.data.dto.response.messages

import com.google.gson.annotations.SerializedName

/**
 * The text part of a message's content; only its value is read.
 */
data class AssistantTextResponseDto(
    @SerializedName("value")
    val value: String
)
