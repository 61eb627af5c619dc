/*
 * Looks up flights by number, route or id, and separately loads an airport guide by IATA code.
 * search packs its varargs into an array, and switchMap dispatches on the array's size, building a
 * one-day window from the first element when it is a Date. loadGuide drives a second, independent
 * trigger that fetches a Guide from GuidesRepo.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.dto.Flight
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.repositories.FlightRepo
import az.butaairways.app.repositories.GuidesRepo
import az.butaairways.app.tools.AbsentLiveData
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class SearchFlightViewModel @Inject constructor(
    private val flightRepo: FlightRepo,
    private val guidesRepo: GuidesRepo
) : ViewModel() {

    private val switchSearch = MutableLiveData<Array<Any?>>()

    // Params are [date, number], [date, origin, destination] or [id]
    val flights: LiveData<List<Flight>> = Transformations.switchMap(switchSearch) { params: Array<Any?>? ->
        params?.let { p ->
            val date = if (p[0] is Date) p[0] as Date else Date()
            val scopeDate = Calendar.getInstance()
            scopeDate.time = date
            scopeDate.add(Calendar.DATE, 1)
            // Size 2 expects a String flight number at p[1], and size 3 expects String origin and
            // destination at p[1] and p[2]. Any other size, such as a single id, casts p[0] to
            // String, so a mismatched element type throws ClassCastException.
            return@switchMap when (p.size) {
                2 -> flightRepo.getFlightsByNumber(
                    p[1] as String, date, scopeDate.time
                )
                3 -> flightRepo.getFlightsByRoute(
                    p[1] as String,
                    p[2] as String,
                    date, scopeDate.time
                )
                else -> flightRepo.getFlightsById(p[0] as String)
            }
        } ?: AbsentLiveData.create()
    }

    fun search(vararg params: Any?) {
        // The spread copies the varargs into a fresh array, so each call posts a new object.
        switchSearch.postValue(arrayOf(*params))
    }

    ///////// GUIDES ///////////////////

    private val switchGuide = MutableLiveData<ParamsGuide>()

    /**
     * Guide results replace the previous request's LiveData the same way flights do, and path and
     * iata are passed to the repo unchanged.
     */
    val guide: LiveData<Resource<Guide>> = Transformations.switchMap(switchGuide) { params: ParamsGuide? ->
        params?.let {
            guidesRepo.getGuideByIata(it.path, it.iata)
        } ?: AbsentLiveData.create()
    }

    fun loadGuide(path: String, iata: String) {
        switchGuide.postValue(ParamsGuide(path, iata))
    }

    class ParamsGuide(var path: String, var iata: String)
}
