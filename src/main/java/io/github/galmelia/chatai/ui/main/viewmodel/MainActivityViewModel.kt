/*
 * Backs the main screen with two wave animation configs built from dimension and color resources,
 * plus background work on chat history and Apphud data. Each call launches in viewModelScope, so
 * its work is cancelled once the ViewModel is cleared. checkHistory reads threads on IO and hands
 * the result back on Main. clearHistory deletes threads through the repository.
 * fetchApphudPlacements stores paywalls, placements and products in the shared AppConstants.Apphud
 * fields.
 */
package io.github.galmelia.chatai.ui.main.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.apphud.sdk.Apphud
import io.github.galmelia.chatai.AppConstants
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.database.ChatDatabase
import io.github.galmelia.chatai.domain.repository.AssistantsRepository
import io.github.galmelia.chatai.view.wave.WaveData
import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityViewModel(
    context: Context,
    val database: ChatDatabase,
    val assistantsRepository: AssistantsRepository
) : BaseViewModel() {

    /**
     * Built from the same resources and constants as foregroundWaveData; the only difference is
     * reverse = false.
     */
    val backgroundWaveData = WaveData(
        waveLength = context.resources.getDimensionPixelSize(R.dimen.wave_length).toFloat(),
        waveHeight = context.resources.getDimensionPixelSize(R.dimen.wave_height).toFloat(),
        fixedHeight = context.resources.getDimensionPixelSize(R.dimen.wave_fixed_height).toFloat(),
        topGradientColor = context.getColor(R.color.nav_bottom_color),
        bottomGradientColor = context.getColor(R.color.nav_bottom_color),
        duration = 5000L,
        reverse = false,
        waveCount = 1,
        amplitude = 1F,
        timeModifier = 0.7F
    )

    val foregroundWaveData = WaveData(
        waveLength = context.resources.getDimensionPixelSize(R.dimen.wave_length).toFloat(),
        waveHeight = context.resources.getDimensionPixelSize(R.dimen.wave_height).toFloat(),
        fixedHeight = context.resources.getDimensionPixelSize(R.dimen.wave_fixed_height).toFloat(),
        topGradientColor = context.getColor(R.color.nav_bottom_color),
        bottomGradientColor = context.getColor(R.color.nav_bottom_color),
        duration = 5000L,
        reverse = true,
        waveCount = 1,
        amplitude = 1F,
        timeModifier = 0.7F
    )

    /**
     * Fire-and-forget with no completion signal, so a checkHistory started right after may still
     * find the old threads.
     */
    fun clearHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            assistantsRepository.clearThreads()
        }
    }

    fun checkHistory(canClearCallback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val canClear = database.threadsDao().getThreads().isNotEmpty()
            // The result is handed to Main so the callback can touch views.
            viewModelScope.launch(Dispatchers.Main) {
                canClearCallback(canClear)
            }
        }
    }

    fun fetchApphudPlacements() {
        viewModelScope.launch(Dispatchers.IO) {
            // The three fields are assigned one after another, so a reader in between may see new
            // paywalls next to old placements.
            AppConstants.Apphud.paywalls = Apphud.paywalls()
            AppConstants.Apphud.placements = Apphud.placements()
            AppConstants.Apphud.products = Apphud.products()

            Log.d("devlog", "placements=" + AppConstants.Apphud.placements)
            Log.d("devlog", "paywalls=" + AppConstants.Apphud.paywalls)
            Log.d("devlog", "products=" + AppConstants.Apphud.products)
        }

    }

}
