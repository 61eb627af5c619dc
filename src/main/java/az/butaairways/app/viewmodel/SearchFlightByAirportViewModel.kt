/*
 * Builds a paged list of flights for one airport over a one-day window, showing either departures
 * or arrivals. search posts a Params into switchParams. The switchMap turns it into a
 * LivePagedListBuilder over the matching FlightRepo data source, and flights emits a fresh paged
 * list for each new search.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import az.butaairways.app.model.dto.Flight
import az.butaairways.app.repositories.FlightRepo
import az.butaairways.app.tools.AbsentLiveData
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class SearchFlightByAirportViewModel @Inject constructor(private val flightRepo: FlightRepo) :
    ViewModel() {

    private val switchParams = MutableLiveData<Params>()

    val flights: LiveData<PagedList<Flight>> = Transformations.switchMap(switchParams) { params: Params? ->
        params?.let { p ->
            val scopeDate = Calendar.getInstance()
            scopeDate.time = p.date
            scopeDate.add(Calendar.DATE, 1)
            // type 0 searches departures, anything else arrivals
            if (p.type == 0) {
                // Pages of 5 items are loaded as the list is scrolled, for both branches.
                return@switchMap LivePagedListBuilder(
                    flightRepo.getDepartureFlightsByAirport(p.airport, p.date, scopeDate.time), 5
                )
                    .build()
            } else {
                return@switchMap LivePagedListBuilder(
                    flightRepo.getDestinationFlightsByAirport(p.airport, p.date, scopeDate.time), 5
                )
                    .build()
            }
        } ?: AbsentLiveData.create()
    }

    fun search(type: Int, airport: String, date: Date) {
        switchParams.postValue(Params(type, airport, date))
    }

    class Params(var type: Int, var airport: String, var date: Date)
}
