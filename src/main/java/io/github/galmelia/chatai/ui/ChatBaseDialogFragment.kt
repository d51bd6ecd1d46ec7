/*
 * Base for the app's dialog fragments, adding nothing to the Koin MVVM dialog base.
 */
package io.github.galmelia.chatai.ui

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

import io.github.galmelia.ucore.ui.view.koin.mvvm.dialog.BaseKoinMvvmDialogFragment

abstract class ChatBaseDialogFragment<VM : ViewModel, VB : ViewBinding> : BaseKoinMvvmDialogFragment<VM, VB>()
