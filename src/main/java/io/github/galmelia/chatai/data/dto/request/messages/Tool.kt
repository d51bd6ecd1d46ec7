/*
 * Attachment tools as singletons, each serialized as an object with a type field, e.g.
 * {"type":"file_search"}.
 */
package io.github.galmelia.chatai.data.dto.request.messages

import com.google.gson.annotations.SerializedName

sealed class Tool(
    @SerializedName("type")
    val type: String
) {
    object FileSearch: Tool("file_search")

    object CodeInterpreter: Tool("code_interpreter")
}
