/*
 * Message attachment entry; unless the caller passes tools, it defaults to both file search and
 * code interpreter.
 */
package io.github.galmelia.chatai.data.dto.request.messages

import com.google.gson.annotations.SerializedName

data class AttachmentsRequestDto(
   @SerializedName("file_id")
   val fileId: String?,

   @SerializedName("tools")
   val tools: List<Tool> = listOf(Tool.FileSearch, Tool.CodeInterpreter)
)
