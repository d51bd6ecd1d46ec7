/*
 * Runs the splash screen's timer: startTimer launches an IO coroutine that hands SPLASH_DURATION
 * to schedule, and the scheduled block posts the onboarding check into isOnboarded from a Main
 * coroutine.
 */
package io.github.galmelia.chatai.ui.splash.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.github.galmelia.chatai.ui.onboarding.viewmodel.OnboardingFragmentViewModel
import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel
import io.github.galmelia.ucore.util.extensions.schedule
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashFragmentViewModel : BaseViewModel() {

    companion object {
        /**
         * Four seconds expressed in milliseconds, i.e. 4000.
         */
        val SPLASH_DURATION = TimeUnit.SECONDS.toMillis(4)
    }

    /**
     * Starts at null, so a non-null value shows that the scheduled block has run.
     */
    internal val isOnboarded = MutableLiveData<Boolean?>(null)


    fun startTimer() {
        viewModelScope.launch(Dispatchers.IO) {
            schedule(SPLASH_DURATION) {
                viewModelScope.launch(Dispatchers.Main) {
                    isOnboarded.postValue(OnboardingFragmentViewModel.isOnboarded())
                }
            }
        }
    }
}
