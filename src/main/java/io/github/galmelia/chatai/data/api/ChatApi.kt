/*
 * Declares Retrofit suspend calls for an OpenAI-style HTTP API covering threads, messages, runs,
 * file upload and download, and chat completions. The threads, messages and runs endpoints send
 * the OpenAI-Beta assistants=v2 header, while the files and completions calls do not. Each call
 * returns a Retrofit Response, so a non-2xx status arrives as a value the caller must check rather
 * than as an exception, though network failures still throw. The thread id these paths take
 * identifies a thread such as the one createThread returns. Every path begins with a slash, so it
 * resolves against the host root of the base URL, and any path segment in that base URL is
 * dropped.
 */
package io.github.galmelia.chatai.data.api

import io.github.galmelia.chatai.data.dto.request.completions.CompletionsRequestDto
import io.github.galmelia.chatai.data.dto.request.messages.CreateMessageRequestDto
import io.github.galmelia.chatai.data.dto.request.runs.CreateRunRequestDto
import io.github.galmelia.chatai.data.dto.request.runs.CreateRunStreamingRequestDto
import io.github.galmelia.chatai.data.dto.response.completions.CompletionsResponseDto
import io.github.galmelia.chatai.data.dto.response.files.FilesResponseDto
import io.github.galmelia.chatai.data.dto.response.messages.CreateMessageResponseDto
import io.github.galmelia.chatai.data.dto.response.messages.MessagesResponseDto
import io.github.galmelia.chatai.data.dto.response.runs.CreateRunResponseDto
import io.github.galmelia.chatai.data.dto.response.runs.GetRunResponseDto
import io.github.galmelia.chatai.data.dto.response.threads.CreateThreadResponseDto
import io.github.galmelia.chatai.data.dto.response.threads.DeleteThreadResponseDto

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Streaming

interface ChatApi {

    @GET("/v1/threads/{thread_id}/messages")
    @Headers("OpenAI-Beta: assistants=v2")
    suspend fun getMessages(
        @Path("thread_id") threadId: String,
    ): Response<MessagesResponseDto>

    @POST("/v1/threads/{thread_id}/messages")
    @Headers("OpenAI-Beta: assistants=v2")
    suspend fun createMessage(
        @Path("thread_id") threadId: String,
        @Body body: CreateMessageRequestDto,
    ): Response<CreateMessageResponseDto>

    @POST("/v1/threads")
    @Headers("OpenAI-Beta: assistants=v2")
    suspend fun createThread(): Response<CreateThreadResponseDto>

    @DELETE("/v1/threads/{thread_id}")
    @Headers("OpenAI-Beta: assistants=v2")
    suspend fun deleteThread(
        @Path("thread_id") threadId: String,
    ): Response<DeleteThreadResponseDto>

    @POST("/v1/threads/{thread_id}/runs")
    @Headers("OpenAI-Beta: assistants=v2")
    suspend fun createRun(
        @Path("thread_id") threadId: String,
        @Body body: CreateRunRequestDto,
    ): Response<CreateRunResponseDto>

    @GET("/v1/threads/{thread_id}/runs/{run_id}")
    @Headers("OpenAI-Beta: assistants=v2")
    suspend fun getRun(
        @Path("thread_id") threadId: String,
        @Path("run_id") runId: String,
    ): Response<GetRunResponseDto>

    /**
     * The purpose field is sent as a named RequestBody part. The file part carries its own form
     * name inside MultipartBody.Part, which is why its Part annotation takes no name.
     */
    @Multipart
    @POST("/v1/files")
    suspend fun uploadFile(
        @Part("purpose") purpose: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<FilesResponseDto>

    /**
     * Returns the raw file bytes as an unparsed ResponseBody, which the caller must read and
     * close.
     */
    @GET("/v1/files/{file_id}/content")
    suspend fun downloadFile(@Path("file_id") fileId: String): Response<ResponseBody>

    /**
     * Posts to the same runs path as createRun, but Streaming stops Retrofit from buffering the
     * whole body, so the caller can read the event stream as it arrives and must close it when
     * done.
     */
    @Streaming
    @Headers("OpenAI-Beta: assistants=v2")
    @POST("/v1/threads/{thread_id}/runs")
    suspend fun createRunStreaming(
        @Path("thread_id") threadId: String,
        @Body body: CreateRunStreamingRequestDto,
    ): Response<ResponseBody>

    @POST("/v1/chat/completions")
    suspend fun getCompletions(
        @Body body: CompletionsRequestDto,
    ): Response<CompletionsResponseDto>
}
