package io.github.galmelia.ucore.ui.view.koin.mvvm.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import io.github.galmelia.ucore.ui.view.BaseBindingFragment

/**
 * Subclasses supply the view model, usually with Koin's `by viewModel()`.
 */
abstract class BaseKoinMvvmFragment<VM : ViewModel, VB : ViewBinding> : BaseBindingFragment<VB>() {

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
