/*
 * Holds the home screen's lane list in LiveData and fills it once from LanesDataSource.homeLanes
 * when the view model is created.
 */
package io.github.galmelia.chatai.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.github.galmelia.chatai.data.datasource.LanesDataSource
import io.github.galmelia.chatai.ui.home.model.LaneUiModel
import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragmentViewModel : BaseViewModel() {

    /**
     * Null means the lanes have not been posted yet, so observers first see null.
     */
    internal val lanesData = MutableLiveData<List<LaneUiModel>?>(null)

    init {
        fetchLanes()
    }

    private fun fetchLanes() {
        viewModelScope.launch(Dispatchers.IO) {
            viewModelScope.launch(Dispatchers.Main) {
                // postValue hands the list to the main thread, so observers get it after this
                // coroutine returns.
                lanesData.postValue(
                    LanesDataSource.homeLanes
                )
            }
        }
    }

}
