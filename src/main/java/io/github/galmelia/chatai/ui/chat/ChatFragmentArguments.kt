/*
 * Serializable bundle of what a chat screen needs: optional thread id, history flag, icon, header
 * and function model.
 */
package io.github.galmelia.chatai.ui.chat

import io.github.galmelia.chatai.ui.function.data.FunctionUiModel

import java.io.Serializable

data class ChatFragmentArguments(
   val threadId: String? = null,
   val fromHistory: Boolean,
   val iconRes: Int,
   val headerRes: Int,
   val uiModel: FunctionUiModel
) : Serializable
