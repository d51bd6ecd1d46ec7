/*
 * Pairs a thread row with a message that Room loads through the threadId relation; the message is
 * null when the thread has none.
 */
package io.github.galmelia.chatai.database.chats

import androidx.room.Embedded
import androidx.room.Relation
import io.github.galmelia.chatai.database.messages.MessageEntity
import io.github.galmelia.chatai.data.datasource.ChatsDataSource
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel

data class ThreadsEntityWithLastMessage(
    @Embedded val chat: ThreadEntity,
    @Relation(
        parentColumn = "threadId",
        entityColumn = "threadId",
    )
    val lastMessage: MessageEntity?,
)

// Looks up the function whose chat identity matches this thread; it must exist.
fun ThreadsEntityWithLastMessage.buildFunctionUiModel(): FunctionUiModel =
    ChatsDataSource.functions.firstOrNull {
        /**
         * If no function matches, the !! throws NullPointerException.
         */
        it.chatIdentity == this.chat.chatIdentity
    }!!
