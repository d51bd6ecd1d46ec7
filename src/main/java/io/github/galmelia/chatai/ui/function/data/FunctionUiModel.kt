package io.github.galmelia.chatai.ui.function.data

/**
 * Copies this model's display fields. timestamp and lastMessage may be null.
 */
fun FunctionUiModel.toHistory(
    threadId: String,
    timestamp: Long?,
    lastMessage: String?
) = FunctionUiModel.History(
    chatIdentity,
    headerRes,
    descriptionRes,
    welcomeMessageRes,
    iconRes,
    configuration,
    type,
    threadId, timestamp, lastMessage
)
