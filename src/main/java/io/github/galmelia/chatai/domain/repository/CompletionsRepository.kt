/*
 * Sends one completions request body and returns the response DTO wrapped in a RequestResult,
 * suspending until done.
 */
package io.github.galmelia.chatai.domain.repository

import io.github.galmelia.chatai.data.dto.request.completions.CompletionsRequestDto
import io.github.galmelia.chatai.data.dto.response.completions.CompletionsResponseDto
import io.github.galmelia.ucore.common.interactor.repository.Repository
import io.github.galmelia.ucore.network.RequestResult

interface CompletionsRepository : Repository {

    suspend fun getCompletions(
        requestBody: CompletionsRequestDto,
    ): RequestResult<CompletionsResponseDto>
}
