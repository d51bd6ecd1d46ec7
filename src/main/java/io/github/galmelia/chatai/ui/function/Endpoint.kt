/*
 * Serializable sealed type choosing the completions or assistants route, each carrying a GptModel
 * and an assistant id.
 */
package io.github.galmelia.chatai.ui.function

import io.github.galmelia.chatai.ui.function.data.GptModel

import java.io.Serializable

sealed class Endpoint(
    open val gptModel: GptModel,
    open val assistantId: String,
) : Serializable {
    /**
     * As data classes, equality and copy() cover both overridden fields.
     */
    data class Completions(
        override val gptModel: GptModel,
        override val assistantId: String
    ) : Endpoint(gptModel, assistantId)

    data class Assistants(
        override val gptModel: GptModel,
        override val assistantId: String
    ) : Endpoint(gptModel, assistantId)
}
