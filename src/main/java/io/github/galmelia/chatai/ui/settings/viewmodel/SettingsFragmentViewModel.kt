/*
 * Holds a settings view model whose internal cache LiveData starts as null and accepts any value.
 */
package io.github.galmelia.chatai.ui.settings.viewmodel

import androidx.lifecycle.MutableLiveData

import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel

class SettingsFragmentViewModel : BaseViewModel() {
    internal val cache = MutableLiveData<Any?>(null)
}
