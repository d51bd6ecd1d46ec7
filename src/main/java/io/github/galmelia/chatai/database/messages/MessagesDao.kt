/*
 * Room queries over the message table, keyed by threadId; for example, with timestamps 1 to 5 and
 * a limit of 3, the limited query returns 3, 4, 5.
 */
package io.github.galmelia.chatai.database.messages

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

@Dao
interface MessagesDao {
    @Query("DELETE FROM messages")
    fun clear()

    /**
     * The newest messagesCount messages of the thread, oldest first.
     */
    @Query("SELECT * FROM (SELECT * FROM messages WHERE threadId == :threadId ORDER BY timestamp DESC, messageId DESC LIMIT :messagesCount) ORDER BY timestamp, messageId")
    fun messagesFromChatWithLimit(threadId: String, messagesCount: Int): List<MessageEntity>

    @Query("SELECT * FROM messages WHERE threadId == :threadId")
    fun messagesFromChatLiveData(threadId: String): LiveData<List<MessageEntity>>

    /**
     * REPLACE overwrites any row with the same messageId.
     */
    @Insert(onConflict = REPLACE)
    fun insert(entity: MessageEntity)

    /**
     * Removes only the messages; the thread row in chat_entities stays.
     */
    @Query("DELETE FROM messages WHERE threadId == :threadId")
    fun deleteMessagesByThreadId(threadId: String)
}
