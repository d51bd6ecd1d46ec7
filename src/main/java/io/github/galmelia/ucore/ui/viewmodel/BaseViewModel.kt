/*
 * Common base for view models; adds nothing to ViewModel.
 */
package io.github.galmelia.ucore.ui.viewmodel

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
