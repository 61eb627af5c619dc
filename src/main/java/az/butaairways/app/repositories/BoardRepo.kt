package az.butaairways.app.repositories

import az.butaairways.app.model.db.dao.FlightsDao
import az.butaairways.app.tools.AppExecutors
import javax.inject.Inject

/**
 * Thin pass-through over FlightsDao; each method returns whatever the DAO returns, unchanged.
 */
class BoardRepo @Inject constructor(
    private val appExecutors: AppExecutors,
    private val flightsDao: FlightsDao
) {

    fun getFlightNumbers() = flightsDao.getFlightNumbers()

    fun getFlightRoads() = flightsDao.getFlightRoads()

    fun getFlightAirports() = flightsDao.getFlightAirports()

    fun getFlightRoadsEn() = flightsDao.getFlightRoadsEn()

    fun getFlightAirportsEn() = flightsDao.getFlightAirportsEn()
}
