package io.github.galmelia.ucore.ui.view.dagger.mvvm

import androidx.viewbinding.ViewBinding
import io.github.galmelia.ucore.ui.BaseScreen
import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel

/**
 * A screen whose dependencies come from Dagger: it builds itself in onCreateScreen, then observes
 * its ViewModel's LiveData.
 */
interface DaggerMvvmScreen<VM : BaseViewModel, VB : ViewBinding> : BaseScreen<VB> {

    fun onCreateScreen()

    fun observeLiveData()
}
