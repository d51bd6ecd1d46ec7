package io.github.galmelia.chatai.database.chats

import androidx.room.Embedded
import androidx.room.Relation
import io.github.galmelia.chatai.database.messages.MessageEntity

/**
 * The relation joins on threadId with no ordering, and is null for a thread without messages.
 */
data class ThreadsEntityWithLastMessage(
    @Embedded val chat: ThreadEntity,
    @Relation(
        parentColumn = "threadId",
        entityColumn = "threadId",
    )
    val lastMessage: MessageEntity?,
)
