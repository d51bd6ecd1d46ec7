package io.github.galmelia.chatai.data.dto.response.threads

import com.google.gson.annotations.SerializedName

/**
 *
 * @param id – идентификатор треда.
 * @param deleted – подтверждение того, что тред был удалён.
 */
data class DeleteThreadResponseDto(
    @SerializedName("id") val id: String,
    @SerializedName("deleted") val deleted: Boolean,
)
