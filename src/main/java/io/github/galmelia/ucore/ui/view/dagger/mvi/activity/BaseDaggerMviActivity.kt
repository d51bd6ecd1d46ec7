/*
 * Builds a dagger.android activity that injects itself before setup and acts as the injector for
 * objects attached to it. The base class's no-argument onCreate is wired to onCreateScreen
 * followed by observeLiveData.
 */
package io.github.galmelia.ucore.ui.view.dagger.mvi.activity

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.github.galmelia.ucore.ui.view.BaseBindingActivity
import io.github.galmelia.ucore.ui.view.dagger.mvvm.DaggerMvvmScreen
import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel
import javax.inject.Inject

abstract class BaseDaggerMviActivity<VM : BaseViewModel, VB : ViewBinding> :
    BaseBindingActivity<VB>(),
        DaggerMvvmScreen<VM, VB>, HasAndroidInjector
{
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate() {
        onCreateScreen()
        observeLiveData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Comes before super.onCreate so injected fields are set before the base class runs
        // onCreate() and the screen setup.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }
}
