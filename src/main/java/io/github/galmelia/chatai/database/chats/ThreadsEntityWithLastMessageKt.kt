@file:JvmName("ThreadsEntityWithLastMessageKt")

package io.github.galmelia.chatai.database.chats

import io.github.galmelia.chatai.data.datasource.ChatsDataSource
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel

// Looks up the function whose chat identity matches this thread; it must exist.
fun ThreadsEntityWithLastMessage.buildFunctionUiModel(): FunctionUiModel =
    ChatsDataSource.functions.firstOrNull {
        // A stored chatIdentity that no function in the list still has makes !! throw here.
        it.chatIdentity == this.chat.chatIdentity
    }!!
