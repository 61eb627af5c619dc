/*
 * Gives callers flight data in two ways. getFlights builds a new FlightsBound from the API, the
 * flights DAO and the cache DAO, and returns its Resource stream. Every other method queries
 * FlightsDao directly. The repository holds no state of its own, so each call is independent.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import az.butaairways.app.model.api.FlightApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.db.dao.FlightsDao
import az.butaairways.app.model.dto.Flight
import az.butaairways.app.model.dto.FlightType
import az.butaairways.app.repositories.bounds.common.FlightsBound
import az.butaairways.app.tools.AppExecutors
import java.util.Date
import javax.inject.Inject

class FlightRepo @Inject constructor(
    private val appExecutors: AppExecutors,
    private val flightApi: FlightApi,
    private val flightsDao: FlightsDao,
    private val cacheDao: CacheDao
) {

    fun getFlights(): LiveData<Resource<FlightType>> {
        return FlightsBound(appExecutors, flightApi, flightsDao, cacheDao).create().asLiveData()
    }

    fun getFlightsByNumber(number: String, from: Date, to: Date): LiveData<List<Flight>> {
        // When the number contains a space, only the part after the first space is used: "XY 123"
        // gives "123", "123" stays "123", and "A B C" gives "B". The local variable then shadows
        // the parameter.
        val s = number.split(" ")
        val number = if (s.size > 1) s[1] else s[0]
        return flightsDao.getFlightsByNumber(number, from, to)
    }

    fun getFlightsById(id: String): LiveData<List<Flight>> {
        return flightsDao.getFlightsById(id)
    }

    fun getFlightsByRoute(
        departure: String,
        arrival: String,
        from: Date,
        to: Date
    ): LiveData<List<Flight>> {
        return flightsDao.getFlightsByRoute(departure, arrival, from, to)
    }

    /**
     * Returns a paging factory rather than LiveData, so the caller must build the paged list from
     * it; the arrival query below works the same way.
     */
    fun getDepartureFlightsByAirport(
        airport: String,
        from: Date,
        to: Date
    ): DataSource.Factory<Int, Flight> {
        return flightsDao.getDepartureFlightsByAirport(airport, from, to)
    }

    fun getDestinationFlightsByAirport(
        airport: String,
        from: Date,
        to: Date
    ): DataSource.Factory<Int, Flight> {
        return flightsDao.getDestinationFlightsByAirport(airport, from, to)
    }
}
