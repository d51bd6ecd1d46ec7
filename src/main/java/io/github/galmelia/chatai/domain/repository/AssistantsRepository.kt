/*
 * Suspending calls for a remote assistant API with threads, messages and runs, each wrapping its
 * response DTO in a RequestResult.
 */
package io.github.galmelia.chatai.domain.repository

import io.github.galmelia.chatai.data.dto.request.messages.CreateMessageRequestDto
import io.github.galmelia.chatai.data.dto.request.runs.CreateRunRequestDto
import io.github.galmelia.chatai.data.dto.request.runs.CreateRunStreamingRequestDto
import io.github.galmelia.chatai.data.dto.response.messages.CreateMessageResponseDto
import io.github.galmelia.chatai.data.dto.response.messages.MessagesResponseDto
import io.github.galmelia.chatai.data.dto.response.runs.CreateRunResponseDto
import io.github.galmelia.chatai.data.dto.response.runs.CreateRunStreamingResponseDto
import io.github.galmelia.chatai.data.dto.response.runs.GetRunResponseDto
import io.github.galmelia.chatai.data.dto.response.threads.CreateThreadResponseDto
import io.github.galmelia.ucore.common.interactor.repository.Repository
import io.github.galmelia.ucore.network.RequestResult

interface AssistantsRepository : Repository {

    suspend fun createThread(): RequestResult<CreateThreadResponseDto>

    /**
     * Needs the id of a thread that already exists, such as one from createThread.
     */
    suspend fun createMessage(
        threadId: String,
        requestBody: CreateMessageRequestDto,
    ): RequestResult<CreateMessageResponseDto>

    suspend fun createRun(
        threadId: String,
        requestBody: CreateRunRequestDto,
    ): RequestResult<CreateRunResponseDto>

    /**
     * Returns one CreateRunStreamingResponseDto inside a RequestResult rather than a stream of
     * events.
     */
    suspend fun createRunStreaming(
        threadId: String,
        requestBody: CreateRunStreamingRequestDto,
    ): RequestResult<CreateRunStreamingResponseDto>

    suspend fun getMessages(threadId: String): RequestResult<MessagesResponseDto>

    /**
     * Looks up one run, so both the thread id and that run's id are needed.
     */
    suspend fun getRun(
        threadId: String,
        runId: String,
    ): RequestResult<GetRunResponseDto>

    /**
     * Returns no RequestResult, so callers get no failure result from the return value.
     */
    suspend fun clearThreads()
}
