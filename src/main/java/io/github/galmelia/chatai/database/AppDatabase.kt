/*
 * Declares the Room schema with message and thread tables and exposes their DAOs; Room generates
 * the implementation.
 */
package io.github.galmelia.chatai.database

import androidx.room.Database
import androidx.room.RoomDatabase

import io.github.galmelia.chatai.database.chats.ThreadEntity
import io.github.galmelia.chatai.database.chats.ThreadsDao
import io.github.galmelia.chatai.database.messages.MessageEntity
import io.github.galmelia.chatai.database.messages.MessagesDao

/**
 * Raising this version without a migration makes ChatDatabase drop and recreate the tables.
 */
@Database(entities = [MessageEntity::class, ThreadEntity::class], version = 1)
abstract class AppDatabase : RoomDatabase() {

    abstract fun threadsDao(): ThreadsDao
    abstract fun messagesDao(): MessagesDao

}
