/*
 * Gson response to creating a message, keeping only the id, created_at and role; Gson ignores the
 * other keys.
 */
package io.github.galmelia.chatai.data.dto.response.messages

import com.google.gson.annotations.SerializedName

data class CreateMessageResponseDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("role")
    val role: String
)
