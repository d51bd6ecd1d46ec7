/*
 * Chat message as role and content strings, serialized by Gson.
 */
package io.github.galmelia.chatai.data.dto.request.completions

import com.google.gson.annotations.SerializedName

data class MessageDto(
    @SerializedName("role")
    val role: String,

    @SerializedName("content")
    val content: String
) {
    /**
     * Lowercase constant names make Role.name equal role strings such as "system", which
     * insertPrompt writes.
     */
    enum class Role {
        user, system, error, loading
    }
}
