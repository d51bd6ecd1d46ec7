/*
 * Same run request body as the other one, except that its stream field defaults to true instead of
 * false.
 */
package io.github.galmelia.chatai.data.dto.request.runs

import com.google.gson.annotations.SerializedName

data class CreateRunStreamingRequestDto(
    @SerializedName("assistant_id")
    val assistantId: String,
    @SerializedName("stream")
    val stream: Boolean = true
)
