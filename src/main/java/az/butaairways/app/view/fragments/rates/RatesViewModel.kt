/*
 * Loads the fare rules once, when the view model is created, and publishes them through LiveData.
 * The fragment observes the fares, a progress flag and a one-shot error id.
 */
package az.butaairways.app.view.fragments.rates

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import az.butaairways.app.R
import az.butaairways.app.model.dto.fares.Fares
import az.butaairways.app.repositories.AirportsRepo
import az.butaairways.app.tools.SingleLiveEvent
import az.butaairways.app.tools.extentions.launchUI
import javax.inject.Inject

class RatesViewModel @Inject constructor(
    private val airportsRepo: AirportsRepo
) : ViewModel() {

    val fares = MutableLiveData<Fares>()
    val showProgressBar = MutableLiveData<Boolean>()
    val showError = SingleLiveEvent<Int>()

    init {
        loadFares()
    }

    fun loadFares() {
        // The progress flag is set to true before the request and reset in finally, so it clears
        // after both success and failure.
        launchUI {
            try {
                showProgressBar.value = true
                fares.value = airportsRepo.getFares()
            } catch (e: Exception) {
                e.printStackTrace()
                showError.value = R.string.error_request
            } finally {
                showProgressBar.value = false
            }
        }
    }

}
