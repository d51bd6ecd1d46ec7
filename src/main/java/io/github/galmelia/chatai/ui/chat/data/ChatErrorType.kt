package io.github.galmelia.chatai.ui.chat.data

/**
 * Lists distinct chat failure categories, each a separate constant with no extra data.
 */
enum class ChatErrorType {
    LIMIT_FREE_MESSAGES,
    EMPTY_CHOICES,
    CREATE_THREAD_ERROR,
    CREATE_MESSAGE_ERROR,
    CREATE_RUN_ERROR,
    GET_MESSAGES_ERROR,
    UPLOAD_FILE_ERROR,
    AWAIT_RUN_ERROR
}
