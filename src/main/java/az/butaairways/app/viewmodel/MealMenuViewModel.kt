/*
 * Loads the on-board meal menu string into menuPdfFile by running MealOnBoardLoader on the IO
 * dispatcher, once as soon as the view model is created and again on every refresh call. Any
 * exception is caught and posts the error_request string resource to onError. When that happens,
 * menuPdfFile keeps its previous value. The loading flag is cleared when the launched job
 * completes.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import az.butaairways.app.R
import az.butaairways.app.repositories.MealOnBoardLoader
import az.butaairways.app.tools.SingleLiveEvent
import az.butaairways.app.tools.extentions.launchUI
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MealMenuViewModel @Inject constructor(private val settingsRepo: MealOnBoardLoader) : ViewModel() {

    val menuPdfFile: MutableLiveData<String> = MutableLiveData()
    val onError = SingleLiveEvent<Int>()
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    init { loadPdfFile() }

    private fun loadPdfFile() {
        launchUI {
            loading.value = true
            try { menuPdfFile.value = withContext(Dispatchers.IO ) { settingsRepo.loadIfNeeded() } }
            catch (e: Exception) { onError.value = R.string.error_request }

        }.invokeOnCompletion { loading.value = false }
    }

    /**
     * Calls refresh() on the loader rather than loadIfNeeded(), and does not set loading to true
     * before it starts.
     */
    fun refresh() {
        launchUI {
            try { menuPdfFile.value = withContext(Dispatchers.IO) { settingsRepo.refresh() } }
            catch (e: Exception) { onError.value = R.string.error_request }

        }.invokeOnCompletion { loading.value = false }
    }

}
