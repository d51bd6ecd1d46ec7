/*
 * Wraps the JSON data array of a message listing as a list of assistant message DTOs.
 */
package io.github.galmelia.chatai.data.dto.response.messages

import com.google.gson.annotations.SerializedName

data class MessagesResponseDto(
    @SerializedName("data")
    val data: List<AssistantMessageResponseDto>
)
