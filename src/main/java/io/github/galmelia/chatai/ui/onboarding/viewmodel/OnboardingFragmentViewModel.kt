/*
 * Supplies the onboarding screen with its pages and keeps a saved onboarded flag in preferences.
 * Creating the view model starts a coroutine that builds the page list from all OnboardingUiModel
 * values and posts it, so observers first see null and then the full list.
 */
package io.github.galmelia.chatai.ui.onboarding.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.github.galmelia.chatai.ui.onboarding.model.OnboardingUiModel
import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel
import io.github.galmelia.ucore.util.preferences.PreferencesUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnboardingFragmentViewModel : BaseViewModel() {

    companion object {
        private const val PREFERENCE_IS_ONBOARDED = "IS_ONBOARDED"

        /**
         * Reads the flag with false as the default, so a fresh install reports not onboarded.
         */
        fun isOnboarded(): Boolean {
            return PreferencesUtils.getBooleanData(PREFERENCE_IS_ONBOARDED, false)
        }

        fun setIsOnboarded(value: Boolean) {
            PreferencesUtils.saveData(PREFERENCE_IS_ONBOARDED, value)
        }
    }

    internal val onboardingData: MutableLiveData<List<OnboardingUiModel>?> = MutableLiveData(null)

    init {
        fetchOnboarding()
    }

    private fun fetchOnboarding() {
        viewModelScope.launch(Dispatchers.IO) {
            val pages = OnboardingUiModel.values().toList()
            viewModelScope.launch(Dispatchers.Main) {
                onboardingData.postValue(pages)
            }
        }
    }
}
