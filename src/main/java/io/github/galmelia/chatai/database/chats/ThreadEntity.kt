/*
 * Room table mapping each threadId to a chatIdentity; the unique index allows one thread per
 * identity.
 */
package io.github.galmelia.chatai.database.chats

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "chat_entities",
    indices = [Index(value = ["chatIdentity"], unique = true)],
)
data class ThreadEntity(
    @PrimaryKey val threadId: String,
    val chatIdentity: String,
)
