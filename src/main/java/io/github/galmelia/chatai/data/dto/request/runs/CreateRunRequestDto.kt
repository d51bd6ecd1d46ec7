/*
 * Gson request body that starts a run for the given assistant id; stream is sent as false unless
 * the caller sets it.
 */
package io.github.galmelia.chatai.data.dto.request.runs

import com.google.gson.annotations.SerializedName

data class CreateRunRequestDto(
    @SerializedName("assistant_id")
    val assistantId: String,
    @SerializedName("stream")
    val stream: Boolean = false
)
