/*
 * Body for creating a message; Gson's default settings omit null fields, so null attachments are
 * left out of the JSON.
 */
package io.github.galmelia.chatai.data.dto.request.messages

import com.google.gson.annotations.SerializedName

data class CreateMessageRequestDto(
   @SerializedName("role")
   val role: String,

   @SerializedName("content")
   val content: String,

   @SerializedName("attachments")
   val attachments: List<AttachmentsRequestDto>?
)
