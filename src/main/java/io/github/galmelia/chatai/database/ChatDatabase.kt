/*
 * Builds the Room database when constructed and serves both DAOs from that one instance.
 */
package io.github.galmelia.chatai.database

import android.content.Context

import androidx.room.Room

import dagger.hilt.android.qualifiers.ApplicationContext

import io.github.galmelia.chatai.database.chats.ThreadsDao
import io.github.galmelia.chatai.database.messages.MessagesDao

import javax.inject.Inject

class ChatDatabase @Inject constructor(
    @ApplicationContext
    val context: Context,
    ) {

    /**
     * Because of the destructive fallback, a schema version change with no migration wipes stored
     * chats instead of throwing.
     */
    var database: AppDatabase = Room
        .databaseBuilder(context, AppDatabase::class.java, "chat_ai_database")
        .fallbackToDestructiveMigration()
        .build()

    fun threadsDao(): ThreadsDao = database.threadsDao()
    fun messagesDao(): MessagesDao = database.messagesDao()

}
