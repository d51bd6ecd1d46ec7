/*
 * Holds the chat settings each function carries: input switches and hint, a message-history limit,
 * streaming and single-instance flags, an endpoint and a prompt resource. Configuration, Input and
 * History all implement Serializable.
 */
package io.github.galmelia.chatai.ui.function.data

import androidx.annotation.StringRes
import io.github.galmelia.chatai.ui.function.Endpoint
import java.io.Serializable

data class Configuration(
    val input: Input,
    val history: History,
    val messageStream: Boolean,
    val isSingleInstance: Boolean,
    val endpoint: Endpoint,
    val promptRes: Int,
) : Serializable {

    data class Input(
        @StringRes val hintTextRes: Int,
        val useInputText: Boolean,
        val hasMicrophoneInput: Boolean,
        val hasAttachFile: Boolean,
    ) : Serializable

    data class History(val maxMessages: Int) : Serializable
}
