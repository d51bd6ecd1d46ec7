/*
 * Completions request body: a model name plus the ordered message list, serialized by Gson.
 */
package io.github.galmelia.chatai.data.dto.request.completions

import com.google.gson.annotations.SerializedName

data class CompletionsRequestDto(
    @SerializedName("model")
    val model: String,

    @SerializedName("messages")
    val messages: List<MessageDto>
)
