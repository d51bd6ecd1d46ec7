/*
 * Room queries over the thread table, returned either as plain lists or as LiveData that Room
 * refreshes when the table changes.
 */
package io.github.galmelia.chatai.database.chats

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface ThreadsDao {
    @Query("DELETE FROM chat_entities")
    fun clear()

    /**
     * IGNORE means a row whose threadId or chatIdentity already exists is skipped, and -1 is
     * returned instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(entity: ThreadEntity): Long

    @Query("SELECT * FROM chat_entities")
    fun getThreads(): List<ThreadEntity>

    @Query("SELECT * FROM chat_entities")
    fun getThreadsLiveData(): LiveData<List<ThreadEntity>>

    @Query("SELECT threadId FROM chat_entities WHERE chatIdentity == :chatIdentity")
    fun getThreadIdByChatIdentity(chatIdentity: String): String

    @Transaction
    @Query("SELECT * FROM chat_entities")
    fun getThreadsWithLastMessage(): List<ThreadsEntityWithLastMessage>

    @Transaction
    @Query("SELECT * FROM chat_entities")
    fun getThreadsWithLastMessageLiveData(): LiveData<List<ThreadsEntityWithLastMessage>>

    @Delete
    fun remove(entity: ThreadEntity)
}
