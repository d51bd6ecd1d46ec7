/*
 * Wraps one function type in a Serializable value passed as screen arguments.
 */
package io.github.galmelia.chatai.ui.grid

import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import java.io.Serializable

data class GridFragmentArguments(
    val type: FunctionUiModel.Type
) : Serializable
