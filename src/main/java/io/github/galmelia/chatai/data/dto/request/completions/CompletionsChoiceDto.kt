/*
 * Gson model of one completion choice; logprobs may be null, while the other fields are declared
 * non-null.
 */
package io.github.galmelia.chatai.data.dto.request.completions

import com.google.gson.annotations.SerializedName

data class CompletionsChoiceDto(
    @SerializedName("index")
    val index: Int,

    @SerializedName("message")
    val message: MessageDto,

    @SerializedName("logprobs")
    val logprobs: Boolean?,

    @SerializedName("finish_reason")
    val finishReason: String
)
