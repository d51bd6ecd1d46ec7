/*
 * Forwards a completions request to ChatApi and wraps the reply in a RequestResult. A successful
 * status with a non-null body becomes handleSuccess, and anything else, including an empty
 * successful reply, becomes handleError.
 */
package io.github.galmelia.chatai.data.repository

import io.github.galmelia.chatai.data.api.ChatApi
import io.github.galmelia.chatai.data.dto.request.completions.CompletionsRequestDto
import io.github.galmelia.chatai.data.dto.response.completions.CompletionsResponseDto
import io.github.galmelia.chatai.domain.repository.CompletionsRepository
import io.github.galmelia.ucore.network.RequestResult
import io.github.galmelia.ucore.network.handleError
import io.github.galmelia.ucore.network.handleSuccess

class CompletionsRepositoryImpl(
    private val chatApi: ChatApi,
) : CompletionsRepository {
    /**
     * Makes exactly one request per call with no retry, and passes the request body through
     * unchanged.
     */
    override suspend fun getCompletions(requestBody: CompletionsRequestDto): RequestResult<CompletionsResponseDto> {
        return chatApi.getCompletions(requestBody).let { response ->
            val body = response.body()
            if (response.isSuccessful && body != null) {
                handleSuccess(body)
            } else {
                handleError(response)
            }
        }
    }
}
