/*
 * Uploads a file and fetches files by id; only uploadFile returns a RequestResult.
 */
package io.github.galmelia.chatai.domain.repository

import io.github.galmelia.chatai.data.dto.response.files.FilesResponseDto
import io.github.galmelia.ucore.common.interactor.repository.Repository
import io.github.galmelia.ucore.network.RequestResult
import java.io.File

interface FilesRepository : Repository {
    suspend fun uploadFile(file: File): RequestResult<FilesResponseDto>
    suspend fun downloadAndSaveFile(fileId: String)
    /**
     * Not suspending, and the result may be null.
     */
    fun getFileFromDownloads(fileId: String): File?
}
