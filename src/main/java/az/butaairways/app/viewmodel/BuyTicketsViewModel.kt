/*
 * Drives the ticket-search screen. Two switchMap pipelines turn a posted language, or a language
 * and origin, into airport lists from AirportsRepo. The search button first fetches COVID alert
 * data and then either raises showCovidAlert, whose confirmation comes back through
 * onCovidAlertAlertSuccess, or emits goToTicketSearchResult directly, so both paths end in the
 * same navigation event. showProgressBar brackets the network call, and loadError reports any
 * exception.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.model.dto.CovidDialogInfo
import az.butaairways.app.repositories.AirportsRepo
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.tools.AbsentLiveData
import az.butaairways.app.tools.SingleLiveEvent
import az.butaairways.app.tools.extentions.launchUI
import javax.inject.Inject

class BuyTicketsViewModel @Inject constructor(val airportsRepo: AirportsRepo) : ViewModel() {

    private val switchLang = MutableLiveData<String>()
    private val switchFiltered = MutableLiveData<Array<String>>()

    val showCovidAlert = SingleLiveEvent<ShowCovidAlertAndNavigateToSearchResultsParams>()
    val loadError = SingleLiveEvent<String>()
    val goToTicketSearchResult = SingleLiveEvent<NavigateToSearchResults>()
    val showProgressBar = MutableLiveData<Boolean>()
    /**
     * Each language posted by loadAirports replaces the previous repo source, so observers only
     * see the latest request; a null language yields an empty source instead of a call.
     */
    val airports: LiveData<Resource<List<Airport>>> = Transformations.switchMap(switchLang) {
        return@switchMap if (it != null) {
            airportsRepo.getAirportsCall(it)
        } else {
            AbsentLiveData.create()
        }
    }

    val destinationAirports: LiveData<Resource<List<Airport>>> = Transformations.switchMap(switchFiltered) {
        return@switchMap if (it != null) {
            // loadDestinationAirports builds the array as [lang, from], so index 0 is the language
            // and index 1 the origin.
            airportsRepo.getAirportsCall(it[0], it[1])
        } else {
            AbsentLiveData.create()
        }
    }

    fun loadAirports(lang: String) {
        // postValue delivers on the main thread later, so several quick calls may collapse into
        // only the last value.
        switchLang.postValue(lang)
    }

    fun loadDestinationAirports(lang: String, from: String) {
        switchFiltered.postValue(arrayOf(lang, from))
    }

    fun onCovidAlertAlertSuccess(message: ShowCovidAlertAndNavigateToSearchResultsParams) {
        goToTicketSearchResult.value = NavigateToSearchResults(message.weekFlightsParams, message.info)
    }

    fun onSearchButtonClicked(language: String?, weekFlightsParams: WeekFlightsParams) {
        launchUI {
            try {
                showProgressBar.value = true
                // Falls back to English when the caller has no language.
                val lang = language ?: "en"
                val covidAlertInfo = airportsRepo.getCovidAlerts(
                        lang,
                        weekFlightsParams.from,
                        weekFlightsParams.to
                )
                // Only the first alert entry is used; an empty list gives null info, and
                // navigation goes straight to the results.
                val info = covidAlertInfo.getOrNull(0)
                val messageToShow = info?.let {
                    // A dialog is shown only when quarantine is true and searchAlertButa is
                    // non-null; otherwise navigation proceeds with whatever info was found.
                    if (it.quarantine) it.searchAlertButa else null
                }
                if (messageToShow != null) {
                    showCovidAlert.value = ShowCovidAlertAndNavigateToSearchResultsParams(weekFlightsParams, info, messageToShow)
                } else {
                    goToTicketSearchResult.value = NavigateToSearchResults(weekFlightsParams, info)
                }
            } catch (e: Exception) {
                // Any exception from the repo call lands here with a fixed message, and finally
                // still hides the progress bar.
                loadError.value = "Ошибка получения данных"
            } finally {
                showProgressBar.value = false
            }
        }
    }


    class ShowCovidAlertAndNavigateToSearchResultsParams(val weekFlightsParams: WeekFlightsParams, val info: CovidDialogInfo?, val messageToShow: String)
    class NavigateToSearchResults(val weekFlightsParams: WeekFlightsParams, val covidDialogInfo: CovidDialogInfo?)
}
