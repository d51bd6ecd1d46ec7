/*
 * Describes a confirmation dialog with an optional header and description, both defaulting to
 * null, and two required buttons.
 */
package io.github.galmelia.chatai.ui.dialog.confirmation.model

data class ConfirmationDialogUiModel(
    val header: String? = null,
    val description: String? = null,
    val confirmButton: ConfirmationButtonUiModel,
    val cancelButton: ConfirmationButtonUiModel,
)
