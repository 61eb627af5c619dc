/*
 * Supplies the flight list to CachedNetworkBound. It calls the flight API, stores the flights in
 * the flights table and wraps that table's rows in a FlightType for reading.
 */
package az.butaairways.app.repositories.bounds.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import az.butaairways.app.di.ApiResponse
import az.butaairways.app.model.api.FlightApi
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.db.dao.FlightsDao
import az.butaairways.app.model.dto.Cache
import az.butaairways.app.model.dto.Flight
import az.butaairways.app.model.dto.FlightType
import az.butaairways.app.tools.AppExecutors
import az.butaairways.app.tools.PrepareObject

import java.util.Date

class FlightsBound(appExecutors: AppExecutors,
                   private val flightApi: FlightApi,
                   private val flightsDao: FlightsDao,
                   private val cacheDao: CacheDao) : CachedNetworkBound<FlightType>(appExecutors, cacheDao) {
    private var flightType: FlightType? = null

    override fun saveResult(data: FlightType?) {
        if (data?.flights != null) {
            // The whole table is replaced, and the cache entry is written only when the response
            // carries a flight list. Its expiry is now plus getCacheTime of the value that
            // cacheDao returns for the cache type name.
            flightsDao.clear()
            data.flights?.forEach { PrepareObject.prepareFlight(it)}
            flightsDao.insert(data.flights)
            cacheDao.insert(Cache(getCacheKey(), Date().time + getCacheTime(cacheDao.getCacheType(getCacheType()))))
        }
        flightType = data
    }

    override fun loadSaved(): LiveData<FlightType> {
        val data = MediatorLiveData<FlightType>()
        // Each emission of the flights table yields a new non-null FlightType, even when the table
        // is empty.
        data.addSource(flightsDao.getFlights()) {flights ->
            val flightType = FlightType()
            flightType.flights = flights
            data.value = flightType
        }
        return data
    }

    override fun createCall(): LiveData<ApiResponse<FlightType>> = flightApi.getFlights()

    /**
     * The cache type and the cache key are both Flight's simple class name.
     */
    override fun getCacheType(): String = Flight::class.java.simpleName

    override fun getCacheKey(): String = Flight::class.java.simpleName

    override fun getCacheTime(): Long = 60000L

    override fun shouldFetch(data: FlightType?): Boolean = data == null
}
