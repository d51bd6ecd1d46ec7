package io.github.galmelia.chatai.data.dto.response.runs

import com.google.gson.annotations.SerializedName

/**
 *
 * @param id – идентификатор запуска.
 * @param createdAt – дата и время создания запуска.
 * @param assistant_id – идентификатор ассистента, используемый для запуска.
 * @param thread_id – идентификатор треда, используемый для запуска.
 * @param status – статус запуска.
 */
data class CreateRunResponseDto(
    @SerializedName("id") val id: String,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("assistant_id") val assistant_id: String,
    @SerializedName("thread_id") val thread_id: String,
    @SerializedName("status") val status: String,
)
