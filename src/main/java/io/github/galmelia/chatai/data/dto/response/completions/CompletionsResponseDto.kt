/*
 * Gson model of a completions response. It carries the response id, type, creation time, model and
 * system fingerprint, and its choices list reuses a choice DTO from the request package.
 */
package io.github.galmelia.chatai.data.dto.response.completions

import com.google.gson.annotations.SerializedName
import io.github.galmelia.chatai.data.dto.request.completions.CompletionsChoiceDto

data class CompletionsResponseDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("object")
    val objectValue: String,
    @SerializedName("created")
    val created: Long,
    @SerializedName("model")
    val model: String,
    @SerializedName("system_fingerprint")
    val systemFingerprint: String,
    @SerializedName("choices")
    val choices: List<CompletionsChoiceDto>
)
