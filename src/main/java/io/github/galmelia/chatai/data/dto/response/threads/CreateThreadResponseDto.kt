package io.github.galmelia.chatai.data.dto.response.threads

import com.google.gson.annotations.SerializedName

/**
 *
 * @param id – идентификатор треда.
 * @param createdAt – дата и время создания треда.
 */
data class CreateThreadResponseDto(
    @SerializedName("id") val id: String,
    @SerializedName("created_at") val createdAt: Long,
)
