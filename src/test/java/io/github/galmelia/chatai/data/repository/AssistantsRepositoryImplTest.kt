/*
 * Tests the assistants repository and the Room DAOs as the app's Koin context provides them,
 * against a local AssistantsStubServer. JUnit makes a new instance for each test, so each test
 * gets its own server. setUp puts its URL in a system property, and tearDown stops the server,
 * clears the property and stops Koin. Each test runs in runBlocking on Dispatchers.IO, because
 * Room refuses queries on the main thread.
 */
package io.github.galmelia.chatai.data.repository

import io.github.galmelia.chatai.data.dto.request.runs.CreateRunStreamingRequestDto
import io.github.galmelia.chatai.database.ChatDatabase
import io.github.galmelia.chatai.database.chats.ThreadEntity
import io.github.galmelia.chatai.database.messages.MessageEntity
import io.github.galmelia.chatai.domain.repository.AssistantsRepository
import io.github.galmelia.stubs.AssistantsStubServer
import io.github.galmelia.ucore.network.RequestResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The repository as the app's Koin wires it, against the assistants stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantsRepositoryImplTest {

    private val server = AssistantsStubServer.start()

    @Before
    fun setUp() {
        System.setProperty("chatai.api.url", server.url)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("chatai.api.url")
        stopKoin()
    }

    @Test
    fun clearThreadsKeepsLocallyTheThreadsTheServerDidNotDelete() = runBlocking(Dispatchers.IO) {
        // Resolved from the Koin context the application started.
        val repository = GlobalContext.get().get<AssistantsRepository>()
        val database = GlobalContext.get().get<ChatDatabase>()
        // This thread is created on the server, so its id exists there; the second id below exists
        // only locally.
        val onServer = (repository.createThread() as RequestResult.Success).successData.id
        database.threadsDao().insert(ThreadEntity(onServer, "ASSISTANT_CHEF"))
        database.threadsDao().insert(ThreadEntity("thread_not_on_server", "ASSISTANT_TUTOR"))

        // The server can delete only the thread it knows, so only that row may go from the local
        // table.
        repository.clearThreads()

        assertEquals(listOf("thread_not_on_server"), database.threadsDao().getThreads().map { it.threadId })
    }

    @Test
    fun streamedRunIsReadFromItsFirstEvent() = runBlocking(Dispatchers.IO) {
        val repository = GlobalContext.get().get<AssistantsRepository>()
        val threadId = (repository.createThread() as RequestResult.Success).successData.id

        // The run is read from the first streamed event, which reports this thread and status
        // in_progress.
        val run = repository.createRunStreaming(threadId, CreateRunStreamingRequestDto("asst_chef"))

        assertEquals(threadId to "in_progress", (run as RequestResult.Success).successData.run { thread_id to status })
    }

    @Test
    fun limitedHistoryKeepsTheNewestMessagesOldestFirst() = runBlocking(Dispatchers.IO) {
        val database = GlobalContext.get().get<ChatDatabase>()
        database.threadsDao().insert(ThreadEntity("thread_1", "ASSISTANT_CHEF"))
        // Timestamps 1000, 1001 and 1002 set the order. A limit of 2 keeps 1001 and 1002, returned
        // oldest first.
        listOf("first", "second", "third").forEachIndexed { i, text ->
            database.messagesDao().insert(MessageEntity(threadId = "thread_1", role = "user", text = text, timestamp = 1_000L + i))
        }

        assertEquals(listOf("second", "third"), database.messagesDao().messagesFromChatWithLimit("thread_1", 2).map { it.text })
    }
}
