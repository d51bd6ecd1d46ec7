/*
 * Wraps the remote assistants calls for threads, messages and runs into RequestResult values, and
 * keeps the local chat database in step when threads are deleted. Each request method makes one
 * ChatApi call and routes the reply the same way: a successful status with a non-null body goes to
 * handleSuccess, and anything else goes to handleError. The streaming run call differs only in how
 * it gets the body, parsing just the first data event from the stream. clearThreads is the only
 * method that touches the database: it reads the stored threads and removes local copies only
 * after the server confirms each delete.
 */
package io.github.galmelia.chatai.data.repository

import com.google.gson.Gson
import io.github.galmelia.chatai.data.api.ChatApi
import io.github.galmelia.chatai.data.dto.request.messages.CreateMessageRequestDto
import io.github.galmelia.chatai.data.dto.request.runs.CreateRunRequestDto
import io.github.galmelia.chatai.data.dto.request.runs.CreateRunStreamingRequestDto
import io.github.galmelia.chatai.data.dto.response.messages.CreateMessageResponseDto
import io.github.galmelia.chatai.data.dto.response.messages.MessagesResponseDto
import io.github.galmelia.chatai.data.dto.response.runs.CreateRunResponseDto
import io.github.galmelia.chatai.data.dto.response.runs.CreateRunStreamingResponseDto
import io.github.galmelia.chatai.data.dto.response.runs.GetRunResponseDto
import io.github.galmelia.chatai.data.dto.response.threads.CreateThreadResponseDto
import io.github.galmelia.chatai.database.ChatDatabase
import io.github.galmelia.chatai.domain.repository.AssistantsRepository
import io.github.galmelia.ucore.network.RequestResult
import io.github.galmelia.ucore.network.handleError
import io.github.galmelia.ucore.network.handleSuccess

class AssistantsRepositoryImpl(
    private val chatApi: ChatApi,
    private val database: ChatDatabase
) : AssistantsRepository {
    override suspend fun createThread(): RequestResult<CreateThreadResponseDto> {
        return chatApi.createThread().let { response ->
            val body = response.body()
            // A successful status with a null body, such as an empty 2xx reply, is treated as an
            // error, so this method never returns a success without data.
            if (response.isSuccessful && body != null) {
                handleSuccess(body)
            } else {
                handleError(response)
            }
        }
    }

    override suspend fun getMessages(threadId: String): RequestResult<MessagesResponseDto> {
        return chatApi.getMessages(threadId).let { response ->
            val body = response.body()
            if (response.isSuccessful && body != null) {
                handleSuccess(body)
            } else {
                handleError(response)
            }
        }
    }

    override suspend fun getRun(threadId: String, runId: String): RequestResult<GetRunResponseDto> {
        return chatApi.getRun(threadId, runId).let { response ->
            val body = response.body()
            if (response.isSuccessful && body != null) {
                handleSuccess(body)
            } else {
                handleError(response)
            }
        }
    }

    override suspend fun createRun(
        threadId: String,
        requestBody: CreateRunRequestDto
    ): RequestResult<CreateRunResponseDto> {
        return chatApi.createRun(threadId, requestBody).let { response ->
            val body = response.body()
            if (response.isSuccessful && body != null) {
                handleSuccess(body)
            } else {
                handleError(response)
            }
        }
    }

    override suspend fun createRunStreaming(
        threadId: String,
        requestBody: CreateRunStreamingRequestDto
    ): RequestResult<CreateRunStreamingResponseDto> {
        return chatApi.createRunStreaming(threadId, requestBody).let { response ->
            // The reply is an event stream; its first event, thread.run.created, carries the run.
            val body = response.body()?.use { stream ->
                stream.charStream().buffered().lineSequence().firstOrNull { it.startsWith("data:") }
                    ?.let { Gson().fromJson(it.removePrefix("data:"), CreateRunStreamingResponseDto::class.java) }
            }
            // The parse runs before the status check, and body is null when the reply had no body
            // or the stream held no data line. Either case goes to handleError, even with a
            // successful status.
            if (response.isSuccessful && body != null) {
                handleSuccess(body)
            } else {
                handleError(response)
            }
        }
    }

    override suspend fun createMessage(
        threadId: String,
        requestBody: CreateMessageRequestDto
    ): RequestResult<CreateMessageResponseDto> {
        return chatApi.createMessage(threadId, requestBody).let { response ->
            val body = response.body()
            if (response.isSuccessful && body != null) {
                handleSuccess(body)
            } else {
                handleError(response)
            }
        }
    }

    override suspend fun clearThreads() {
        // Threads are deleted one at a time in the order the DAO returns them. The local row and
        // its messages are removed only after the server confirms, so a thread whose remote delete
        // fails stays in the database and is tried again on the next call. Failures are not
        // reported to the caller.
        database.threadsDao().getThreads().forEach { thread ->
            chatApi.deleteThread(thread.threadId).let { response ->
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    database.threadsDao().remove(thread)
                    database.messagesDao().deleteMessagesByThreadId(thread.threadId)
                }
            }
        }
    }
}
