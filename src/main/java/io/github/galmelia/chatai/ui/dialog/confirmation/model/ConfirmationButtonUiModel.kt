/*
 * Pairs a button label with the click listener it should trigger.
 */
package io.github.galmelia.chatai.ui.dialog.confirmation.model

import android.view.View

data class ConfirmationButtonUiModel(
    val text: String,
    val listener: View.OnClickListener
)
