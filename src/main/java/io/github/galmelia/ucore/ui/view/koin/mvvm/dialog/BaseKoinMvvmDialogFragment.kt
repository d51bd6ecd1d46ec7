package io.github.galmelia.ucore.ui.view.koin.mvvm.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import io.github.galmelia.ucore.ui.view.BaseBindingDialogFragment

/**
 * Subclasses supply the view model, usually with Koin's `by viewModel()`.
 */
abstract class BaseKoinMvvmDialogFragment<VM : ViewModel, VB : ViewBinding> :
    BaseBindingDialogFragment<VB>() {

    abstract val viewModel: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onCreateScreen()
        // Observers attach only after the screen and its binding are set up; initViews follows.
        observeLiveData()
        super.onViewCreated(view, savedInstanceState)
    }

    abstract fun onCreateScreen()

    abstract fun observeLiveData()
}
