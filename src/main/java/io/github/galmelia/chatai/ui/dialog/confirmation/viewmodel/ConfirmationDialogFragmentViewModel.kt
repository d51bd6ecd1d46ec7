/*
 * Open view model for the confirmation dialog that adds nothing to BaseViewModel.
 */
package io.github.galmelia.chatai.ui.dialog.confirmation.viewmodel

import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel

open class ConfirmationDialogFragmentViewModel : BaseViewModel()
