/*
 * Uploads local files to the chat API as multipart form data and saves downloaded API files into
 * the app's external Downloads directory, where they are later found by id. Uploads return a
 * RequestResult built from the Retrofit response. Downloads return nothing and only log their
 * outcome. A saved file is named by its id plus an extension derived from the response
 * Content-Type, and getFileFromDownloads matches on that id prefix.
 */
package io.github.galmelia.chatai.data.repository

import android.content.Context
import android.os.Environment
import android.util.Log

import io.github.galmelia.chatai.data.api.ChatApi
import io.github.galmelia.chatai.data.dto.response.files.FilesResponseDto
import io.github.galmelia.chatai.domain.repository.FilesRepository
import io.github.galmelia.ucore.network.RequestResult
import io.github.galmelia.ucore.network.handleError
import io.github.galmelia.ucore.network.handleSuccess

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLConnection

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Response

class FilesRepositoryImpl @Inject constructor(
    private val context: Context,
    private val chatApi: ChatApi,
) : FilesRepository {

    override suspend fun uploadFile(file: File): RequestResult<FilesResponseDto> {
        // The media type is guessed only from the file name, so a name with no recognised
        // extension is sent as application/octet-stream.
        val requestBody = file.asRequestBody(
            (URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream").toMediaType()
        )
        val purposeBody = "assistants".toRequestBody("text/plain".toMediaType())
        val filePart = MultipartBody.Part.createFormData(
            name = "file",
            filename = file.name,
            body = requestBody
        )
        return chatApi.uploadFile(purposeBody, filePart).run {
            val dto = body()
            // A successful status with a null body still goes to handleError.
            if (isSuccessful && dto != null) handleSuccess(dto)
            else
                handleError(this)
        }
    }

    override suspend fun downloadAndSaveFile(fileId: String) {
        try {
            val response: Response<ResponseBody> = chatApi.downloadFile(fileId)
            if (response.isSuccessful) {
                val responseBody = response.body()

                val contentType = response.headers()["Content-Type"] ?: "application/octet-stream"
                // Only the start of the type decides the extension: text/plain; charset=utf-8
                // gives txt, image/png gives png, and image/svg+xml gives svg+xml.
                val fileExtension = when {
                    contentType.startsWith("image/") -> contentType.substringAfter("image/")
                        .lowercase()

                    contentType.startsWith("application/pdf") -> "pdf"
                    contentType.startsWith("application/zip") -> "zip"
                    contentType.startsWith("text/plain") -> "txt"
                    contentType.startsWith("application/json") -> "json"
                    else -> "bin"
                }

                val fileName = "$fileId.$fileExtension"

                val downloadsDir: File? =
                    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                val file = File(downloadsDir, fileName)
                // A file with the same id and extension is treated as already cached, so the body
                // is left unread and nothing is overwritten.
                if (file.exists()) {
                    Log.d("chatdebug", "Файл уже существует и закэширован: ${file.path}")
                    return
                }

                responseBody?.let {
                    // A partly written file would count as cached, so a failed copy removes it.
                    runCatching { saveFileToDirectory(file, it.byteStream()) }.onFailure { file.delete() }.getOrThrow()
                    Log.d("chatdebug", "Файл успешно скачан и сохранен: ${file.path}")
                } ?: Log.d("chatdebug", "Пустое тело ответа")
            } else {
                Log.d(
                    "chatdebug",
                    "Не удалось скачать файл: ${response.errorBody()?.string()}"
                )
            }
        } catch (e: Exception) {
            // Any Exception, including the copy failure rethrown by getOrThrow, ends here, so
            // callers cannot tell a failed download from a saved one.
            e.printStackTrace()
            Log.d("chatdebug", "Ошибка при скачивании файла: ${e.message}")
        }
    }

    private fun saveFileToDirectory(file: File, inputStream: InputStream) {
        // Записываем данные в файл
        FileOutputStream(file).use { outputStream ->
            val buffer = ByteArray(4096)
            var bytesRead: Int
            // read returns how many bytes it placed in the buffer, or -1 at end of stream, and
            // only that many are written, so a short final read adds no stale bytes.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
            outputStream.flush()
        }
    }

    override fun getFileFromDownloads(fileId: String): File? {
        val downloadsDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

        // Проверяем существует ли папка и является ли она директорией
        val files = downloadsDir?.listFiles() ?: return null
        // The id is matched as a prefix of the name without extension, so abc would also match
        // abc123.pdf, and with several matches the first in listFiles order wins.
        return files.firstOrNull { file ->
            file.nameWithoutExtension.startsWith(fileId)
        } ?: run {
            Log.d("chatdebug", "Файл с fileId $fileId не найден в папке загрузок.")
            null // Возвращаем null, если файл не найден
        }
    }


}
