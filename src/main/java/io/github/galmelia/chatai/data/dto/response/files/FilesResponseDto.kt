/*
 * Gson response describing a file, with its id and the JSON filename mapped to fileName.
 */
package io.github.galmelia.chatai.data.dto.response.files

import com.google.gson.annotations.SerializedName

data class FilesResponseDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("filename")
    val fileName: String
)
