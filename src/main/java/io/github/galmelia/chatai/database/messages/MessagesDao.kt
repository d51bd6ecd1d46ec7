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
     * With no ORDER BY, the rows the limit keeps follow SQLite's scan order.
     */
    @Query("SELECT * FROM messages WHERE threadId == :threadId LIMIT :messagesCount")
    fun messagesFromChatWithLimit(threadId: String, messagesCount: Int): List<MessageEntity>

    @Query("SELECT * FROM messages WHERE threadId == :threadId")
    fun messagesFromChatLiveData(threadId: String): LiveData<List<MessageEntity>>

    /**
     * REPLACE overwrites the row when messageId already exists.
     */
    @Insert(onConflict = REPLACE)
    fun insert(entity: MessageEntity)

    @Query("DELETE FROM messages WHERE threadId == :threadId")
    fun deleteMessagesByThreadId(threadId: String)
}
