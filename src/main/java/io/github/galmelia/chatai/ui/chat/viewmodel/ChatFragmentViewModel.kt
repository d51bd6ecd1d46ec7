/*
 * Runs one chat screen against a remote thread-and-run message API. It picks or creates a remote
 * thread, sends the user's text with an optional uploaded file, starts a run and polls it until it
 * ends, then reloads the thread's messages. All of this goes through currentThreadId, whose setter
 * reloads history, so initializeCurrentThreadId has to set it before createMessage is called.
 * historyLiveData is the list the screen observes: server refreshes replace it whole, while
 * loading and error entries are put at its front locally. Network and database work runs on the IO
 * dispatcher inside viewModelScope, so every LiveData update uses postValue.
 */
package io.github.galmelia.chatai.ui.chat.viewmodel

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import io.github.galmelia.chatai.AppConstants
import io.github.galmelia.chatai.ChatApplication
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.data.dto.request.messages.AttachmentsRequestDto
import io.github.galmelia.chatai.data.dto.request.messages.CreateMessageRequestDto
import io.github.galmelia.chatai.data.dto.request.runs.CreateRunRequestDto
import io.github.galmelia.chatai.data.dto.response.messages.AssistantContentResponseDto
import io.github.galmelia.chatai.data.dto.response.messages.AssistantMessageResponseDto
import io.github.galmelia.chatai.data.dto.response.messages.AssistantTextResponseDto
import io.github.galmelia.chatai.database.ChatDatabase
import io.github.galmelia.chatai.database.chats.ThreadEntity
import io.github.galmelia.chatai.database.messages.MessageEntity
import io.github.galmelia.chatai.domain.repository.AssistantsRepository
import io.github.galmelia.chatai.domain.repository.CompletionsRepository
import io.github.galmelia.chatai.domain.repository.FilesRepository
import io.github.galmelia.chatai.settings.PreferencesLiveData
import io.github.galmelia.chatai.ui.chat.data.AttachmentUiModel
import io.github.galmelia.chatai.ui.chat.data.ChatErrorType
import io.github.galmelia.chatai.ui.chat.data.insertLoading
import io.github.galmelia.chatai.ui.chat.view.ChatFragmentDirections
import io.github.galmelia.chatai.ui.function.Endpoint
import io.github.galmelia.chatai.ui.function.data.Configuration
import io.github.galmelia.chatai.ui.paywall.PaywallFragmentArguments
import io.github.galmelia.ucore.network.RequestResult
import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the current thread id, the pending attachment and the displayed history; the repositories
 * do the network work and database holds the local thread and message records.
 */
class ChatFragmentViewModel(
    context: Context,
    private val preferencesLiveData: PreferencesLiveData,
    private val completionsRepository: CompletionsRepository,
    private val filesRepository: FilesRepository,
    private val assistantsRepository: AssistantsRepository,
    val database: ChatDatabase
) : BaseViewModel() {
    companion object {
        /**
         * Sentinel meaning no thread has been chosen yet; initializeCurrentThreadId only picks or
         * creates a thread while currentThreadId still equals it.
         */
        const val NOT_INITIALIZED_CHAT_ID = ""
        /**
         * Public MIME type list on the companion object, readable without a ViewModel instance.
         */
        val MIME_TYPES = arrayOf(
            "text/x-c",
            "text/x-csharp",
            "text/x-c++",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "text/html",
            "text/x-java",
            "application/json",
            "text/markdown",
            "application/pdf",
            "text/x-php",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "text/x-python",
            "text/x-script.python",
            "text/x-ruby",
            "text/x-tex",
            "text/plain",
            "text/css",
            "text/javascript",
            "application/x-sh",
            "application/typescript",
            "application/csv",
            "image/jpeg",
            "image/jpeg",
            "image/gif",
            "image/png",
            "application/x-tar",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/xml",
            "text/xml",
            "application/zip"
        )
    }

    // Errors
    private val errorMessageLimitFreeMessages: String =
        context.getString(R.string.error_limit_free_messages)
    /**
     * These strings and the limit string above are read once at construction; context is a plain
     * constructor parameter rather than a property, so the ViewModel does not keep it.
     */
    private val errorMessageEmptyChoices: String =
        context.getString(R.string.error_empty_choices)
    private val errorCreateThread: String =
        context.getString(R.string.error_create_thread)
    private val errorCreateMessage: String =
        context.getString(R.string.error_create_message)
    private val errorCreateRun: String =
        context.getString(R.string.error_create_run)
    private val errorGetMessages: String =
        context.getString(R.string.error_get_messages)

    /**
     * Every assignment, even of the same id, starts a fresh history request through the setter, so
     * the thread id is set only from the initialization paths.
     */
    private var currentThreadId: String = NOT_INITIALIZED_CHAT_ID
        set(value) {
            field = value
            requestHistoryMessages()
        }
    /**
     * Pending attachment for the next message; while an upload runs it has no id, and it becomes
     * null again when cleared or when the upload fails.
     */
    internal val attachment: MutableLiveData<AttachmentUiModel?> = MutableLiveData<AttachmentUiModel?>()
    /**
     * Null until the first history load or local insert; a successful history request replaces the
     * whole list.
     */
    internal val historyLiveData = MutableLiveData<List<AssistantMessageResponseDto>?>()

    internal val freeMessagesCountLiveData = preferencesLiveData.freeMessagesCountLiveData

    /**
     * postValue lets the screen or a background coroutine clear the attachment from any thread.
     */
    fun clearAttachment() {
        attachment.postValue(null)
    }

    /**
     * Copies the content behind uri into the cache directory under its display name and returns
     * that copy's absolute path. It returns null when there is no cursor, the cursor has no rows
     * or no display-name column, or the copy throws.
     */
    private fun getFilePathFromUri(context: Context, uri: Uri): String? {
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        var filePath: String? = null
        cursor?.let {
            if (it.moveToFirst()) {
                val displayNameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (displayNameIndex >= 0) {
                    val fileName = it.getString(displayNameIndex)
                    // Keep only the last name segment so the copy stays inside the cache directory
                    val file = File(context.cacheDir, File(fileName).name)
                    try {
                        context.contentResolver.openInputStream(uri)?.use { inputStream ->
                            file.outputStream().use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                        filePath = file.absolutePath
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            it.close()
        }
        return filePath
    }

    /**
     * Fallback copy for content whose name cannot be read; createTempFile with a null suffix gives
     * a unique name with the default ".tmp" suffix, so uploads never overwrite each other.
     */
    @Throws(FileNotFoundException::class)
    private fun createTempFileFromInputStream(inputStream: InputStream, context: Context): File {
        val file = File.createTempFile("temp", null, context.cacheDir)
        inputStream.use { fileIn ->
            file.outputStream().use { fileOut ->
                fileIn.copyTo(fileOut)
            }
        }
        return file
    }

    /**
     * Launched rather than suspended so the setter can call it; requestRun joins the returned Job
     * when it needs the history loaded before continuing.
     */
    private fun requestHistoryMessages() =
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = assistantsRepository.getMessages(currentThreadId)) {
                is RequestResult.Success -> {
                    // Attachment downloads happen before the post, so the screen receives the list
                    // only once every attachment path has been resolved.
                    val historyList = addDownloadLinksToMessages(result.successData.data)

                    historyLiveData.postValue(historyList)
                }

                is RequestResult.Error -> {
                    // A failed load leaves the previous list in place and adds an error entry in
                    // front of it.
                    postError(ChatErrorType.GET_MESSAGES_ERROR)
                }
            }
        }

    /**
     * Asks the repository to save the file, then looks it up in downloads; the result is null when
     * the lookup finds nothing.
     */
    private suspend fun downloadAndGetPath(fileId: String): String? {
        filesRepository.downloadAndSaveFile(fileId)

        return filesRepository.getFileFromDownloads(fileId)?.path
    }

    /**
     * Downloads run one after another, once for each attachment of each message, on every history
     * refresh; a message with no attachments is copied unchanged.
     */
    private suspend fun addDownloadLinksToMessages(
        messages: List<AssistantMessageResponseDto>
    ): List<AssistantMessageResponseDto> = messages.map { message ->
        message.copy(
            attachments = message.attachments.map { attachment ->
                val path = downloadAndGetPath(attachment.fileId)
                attachment.copy(path = path)
            }
        )
    }

    /**
     * Blocking DAO lookup of the thread stored for this chat identity, so it is only called from
     * the IO coroutine in initializeCurrentThreadId.
     */
    private fun findSingleInstanceThreadId(chatIdentity: String): String? {
        return database.threadsDao().getThreadIdByChatIdentity(chatIdentity)
    }

    /**
     * Entry point for sending. With no free messages left it stops and may open the paywall;
     * otherwise it stores the message locally, then sends it, creates a run and polls that run. It
     * expects initializeCurrentThreadId to have set currentThreadId already.
     */
    fun createMessage(
        navController: NavController,
        text: String,
        attachment: AttachmentUiModel?,
        assistantId: String,
        chatIdentity: String,
        fromHistory: Boolean,
        isSingleInstance: Boolean,
        historyConfiguration: Configuration.History,
        prompt: String,
        endpoint: Endpoint
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!preferencesLiveData.hasFreeMessages(ChatApplication.isPremium)) {
                // Navigation must happen on the main thread, so it gets its own Main coroutine,
                // and the paywall opens only when the checkout call returns a non-null value.
                viewModelScope.launch(Dispatchers.Main) {
                    AppConstants.Apphud.checkout(
                        AppConstants.Apphud.placements
                    )?.let {
                        navController.navigate(
                            ChatFragmentDirections.actionChatFragmentToPaywallFragment(
                                args = PaywallFragmentArguments(false)
                            )
                        )
                    }
                }
            } else {
                // The local record is written before the network request, so it stays in the
                // database even if sending fails.
                cacheLocalMessage(text, "user", attachment)
                requestCreateMessage(text, attachment, assistantId)
            }
        }
    }

    private suspend fun requestCreateMessage(
        content: String,
        attachment: AttachmentUiModel?,
        assistantId: String
    ) {
        val attachmentId = attachment?.id
        // For example, if the user sends while uploadFile has posted the attachment without an id,
        // attachment.id is null and the message goes out with an empty attachments list.
        val attachmentList = if (attachmentId.isNullOrEmpty()) {
            emptyList()
        } else {
            listOf(AttachmentsRequestDto(attachmentId))
        }

        val createMessageRequestDto = CreateMessageRequestDto(
            role = "user",
            content = content,
            attachments = attachmentList
        )

        val result = assistantsRepository.createMessage(
            threadId = currentThreadId,
            requestBody = createMessageRequestDto
        )

        when (result) {
            is RequestResult.Success -> {
                // The run is created only after the message exists on the thread, so the assistant
                // sees the new message.
                requestRun(assistantId)
            }

            is RequestResult.Error -> {
                postError(ChatErrorType.CREATE_MESSAGE_ERROR)
            }
        }
    }

    private suspend fun requestRun(assistantId: String) {
        val createRunRequestDto = CreateRunRequestDto(
            assistantId = assistantId
        )

        val result = assistantsRepository.createRun(
            threadId = currentThreadId,
            requestBody = createRunRequestDto
        )

        when (result) {
            is RequestResult.Success -> {
                // The history is refreshed as soon as the run exists, so the user's new message
                // shows while the reply is still pending; the loading placeholder is added to it.
                requestHistoryMessages().join()
                // awaitRun starts its own coroutine and returns at once, so this call does not
                // wait for the reply.
                awaitRun(result.successData.id)
            }

            is RequestResult.Error -> {
                postError(ChatErrorType.CREATE_RUN_ERROR)
            }
        }
    }

    private suspend fun awaitRun(runId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The history posted just before reaches historyLiveData.value only after the main
            // thread applies it; waiting here gives that time to happen before displayLoading
            // reads the value.
            delay(TimeUnit.SECONDS.toMillis(1))

            postLoadingMessage()

            // Poll the run once per second until it completes or fails
            while (true) {
                when (val result = assistantsRepository.getRun(
                    threadId = currentThreadId,
                    runId = runId
                )) {
                    is RequestResult.Success -> {
                        // Only a "completed" status ends the loop normally. A run that ended another
                        // way, or a failed request, ends it with an error message; any other status
                        // keeps polling.
                        if (result.successData.status in listOf("failed", "cancelled", "expired", "incomplete")) {
                            postError(ChatErrorType.AWAIT_RUN_ERROR)

                            return@launch
                        }
                        if (result.successData.status == "completed") {
                            // The free-message count drops only when a run completes; failed,
                            // expired or errored runs do not use up a message.
                            preferencesLiveData.decrementFreeMessagesCountLiveData(
                                ChatApplication.isPremium
                            )

                            // This refresh replaces the whole list, which removes the loading
                            // placeholder and any earlier error entries.
                            requestHistoryMessages()

                            return@launch
                        }
                    }

                    is RequestResult.Error -> {
                        postError(ChatErrorType.AWAIT_RUN_ERROR)

                        return@launch
                    }
                }

                // With no timeout, a status that never reaches a listed terminal value keeps this
                // loop polling until viewModelScope is cancelled.
                delay(TimeUnit.SECONDS.toMillis(1))
            }
        }
    }

    private fun postLoadingMessage() {
        displayLoading()
    }

    /**
     * The when has no else branch, so a new ChatErrorType value will not compile until it gets a
     * string here; upload and run-wait failures reuse the create-message text.
     */
    private fun postError(type: ChatErrorType) {
        val errorMessage = when (type) {
            ChatErrorType.LIMIT_FREE_MESSAGES -> errorMessageLimitFreeMessages
            ChatErrorType.EMPTY_CHOICES -> errorMessageEmptyChoices
            ChatErrorType.CREATE_THREAD_ERROR -> errorCreateThread
            ChatErrorType.CREATE_MESSAGE_ERROR -> errorCreateMessage
            ChatErrorType.CREATE_RUN_ERROR -> errorCreateRun
            ChatErrorType.GET_MESSAGES_ERROR -> errorGetMessages
            ChatErrorType.UPLOAD_FILE_ERROR -> errorCreateMessage
            ChatErrorType.AWAIT_RUN_ERROR -> errorCreateMessage
        }

        displayErrorMessage(errorMessage)
    }

    /**
     * If a history id is given, it always replaces the current thread. Otherwise a thread is
     * chosen only once: a single-instance chat reuses the thread stored for chatIdentity or
     * creates one, and any other chat always creates a new thread. For example, a second call for
     * a single-instance chat after the id is set does nothing.
     */
    fun initializeCurrentThreadId(
        threadId: String?,
        fromHistory: Boolean,
        isSingleInstance: Boolean,
        chatIdentity: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            if (fromHistory && threadId != null) {
                currentThreadId = threadId
            } else {
                if (currentThreadId == NOT_INITIALIZED_CHAT_ID) {
                    if (isSingleInstance) {
                        val storedThreadId = findSingleInstanceThreadId(chatIdentity)

                        if (storedThreadId != null) {
                            currentThreadId = storedThreadId
                        } else {
                            createNewThread(chatIdentity) {
                                currentThreadId = it
                            }
                        }
                    } else {
                        createNewThread(chatIdentity) {
                            currentThreadId = it
                        }
                    }
                }
            }
        }
    }

    /**
     * The thread is saved in the database before the callback, so a later single-instance lookup
     * for the same chatIdentity finds it. On error the callback never runs and currentThreadId
     * keeps its sentinel.
     */
    private suspend fun createNewThread(chatIdentity: String, success: (String) -> Unit) {
        val result = assistantsRepository.createThread()

        when (result) {
            is RequestResult.Success -> {
                val threadId = result.successData.id

                database.threadsDao().insert(
                    ThreadEntity(threadId, chatIdentity)
                )

                success(threadId)
            }

            is RequestResult.Error -> {
                postError(ChatErrorType.CREATE_THREAD_ERROR)
            }
        }
    }

    private fun displayErrorMessage(text: String) {
        // The error is added as an extra message with role "error" at index 0, the newest end of the
        // list, where insertLoading puts its placeholder. Before any history has loaded, it starts
        // from an empty list.
        val messages = historyLiveData.value?.toMutableList() ?: mutableListOf()

        // Each error entry uses the fixed id "error" and the current time, and it is built from
        // the current thread id.
        val message = AssistantMessageResponseDto(
            id = "error",
            createdAt = Date().time,
            threadId = currentThreadId,
            role = "error",
            content = listOf(
                AssistantContentResponseDto(
                    type = "text",
                    text = AssistantTextResponseDto(
                        value = text
                    )
                )
            ),
            attachments = emptyList()
        )

        messages.add(0, message)

        historyLiveData.postValue(messages)
    }

    private fun displayLoading() {
        // With no history loaded yet, messages is null, so null is posted and no placeholder
        // appears.
        val messages = historyLiveData.value?.toMutableList()

        historyLiveData.postValue(messages?.insertLoading(currentThreadId))
    }

    /**
     * Blocking insert under the current thread id; the caller runs it on the IO dispatcher.
     */
    private fun cacheLocalMessage(text: String, role: String, attachment: AttachmentUiModel?) {
        database.messagesDao().insert(
            MessageEntity(
                threadId = currentThreadId,
                role = role,
                text = text,
                attachmentName = attachment?.name,
                attachmentId = attachment?.id,
                timestamp = Date().time
            )
        )
    }

    /**
     * Does nothing for a null uri. It prefers a cache copy with the real file name and falls back
     * to a temp file, shows the file at once without an id, then posts it again with the server id
     * after a successful upload.
     */
    fun uploadFile(context: Context, uri: Uri?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (uri == null) return@launch

            // Try to retrieve the file path from the URI
            val path = getFilePathFromUri(context, uri)

            // The fallback runs when getFilePathFromUri returned null, for example when the
            // content has no display name, and file stays null if the stream cannot be opened.
            val file = if (path.isNullOrEmpty()) {
                // If the path is null or empty, attempt to open an InputStream from the URI
                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    createTempFileFromInputStream(inputStream, context)
                }
            } else {
                // Create a File object from the path
                File(path)
            }

            // If a valid file was obtained, upload the file
            file?.let { fileToUpload ->
                // Immediately display the file, without an id, while it uploads
                attachment.postValue(
                    AttachmentUiModel(
                        name = fileToUpload.name,
                        path = fileToUpload.path
                    )
                )

                // Request to upload the file, passing the File directly
                val result = filesRepository.uploadFile(fileToUpload)

                // A successful upload replaces the preview with one that has an id, which
                // requestCreateMessage needs before it will attach the file.
                when (result) {
                    is RequestResult.Success -> {
                        attachment.postValue(
                            AttachmentUiModel(
                                name = fileToUpload.name,
                                path = fileToUpload.path,
                                id = result.successData.id
                            )
                        )
                    }

                    is RequestResult.Error -> {
                        postError(ChatErrorType.UPLOAD_FILE_ERROR)
                        // A failed upload clears the id-less preview so it cannot be sent as if
                        // the file were attached.
                        attachment.postValue(null)
                    }
                }
            }
        }
    }
}
