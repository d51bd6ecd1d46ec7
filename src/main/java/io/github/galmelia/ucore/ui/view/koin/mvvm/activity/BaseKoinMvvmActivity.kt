/*
 * A base activity for screens whose view model the subclass supplies; its onCreate hook builds the
 * screen first, then starts observing.
 */
package io.github.galmelia.ucore.ui.view.koin.mvvm.activity

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import io.github.galmelia.ucore.ui.view.BaseBindingActivity

/**
 * Subclasses supply the view model, usually with Koin's `by viewModel()`.
 */
abstract class BaseKoinMvvmActivity<VM : ViewModel, VB : ViewBinding> : BaseBindingActivity<VB>() {

    abstract val viewModel: VM

    override fun onCreate() {
        onCreateScreen()
        // Observing comes second, so the observers find the screen already built.
        observeLiveData()
    }

    abstract fun onCreateScreen()

    abstract fun observeLiveData()
}
