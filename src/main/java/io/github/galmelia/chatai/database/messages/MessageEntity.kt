/*
 * Room table of chat messages, each linked to a thread row by threadId.
 */
package io.github.galmelia.chatai.database.messages

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.PrimaryKey
import io.github.galmelia.chatai.database.chats.ThreadEntity
import io.github.galmelia.chatai.data.dto.request.completions.MessageDto

/**
 * CASCADE deletes a thread's messages when the thread is removed, and rewrites their threadId when
 * the thread's id changes.
 */
@Entity(
    tableName = "messages",
    foreignKeys = [
        ForeignKey(
            entity = ThreadEntity::class,
            parentColumns = arrayOf("threadId"),
            childColumns = arrayOf("threadId"),
            onDelete = CASCADE,
            onUpdate = CASCADE,
        ),
    ],
)
data class MessageEntity(
    @PrimaryKey(autoGenerate = true)
    val messageId: Long = 0,
    val threadId: String,
    val role: String,
    val text: String,
    val attachmentName: String? = null,
    val attachmentId: String? = null,
    val timestamp: Long,
)

/**
 * Only role and text reach the DTO.
 */
fun MessageEntity.toMessageDto() = MessageDto(role, text)
