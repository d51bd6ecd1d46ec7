/*
 * Holds the nullable name, path and optional id of a message attachment.
 */
package io.github.galmelia.chatai.ui.chat.data

data class AttachmentUiModel(
    val name: String?,
    val path: String?,
    val id: String? = null
)
