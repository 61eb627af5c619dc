/*
 * Exposes flight numbers, roads and airports read from FlightsDao, with separate En variants for
 * roads and airports.
 */
package az.butaairways.app.repositories

import az.butaairways.app.model.db.dao.FlightsDao
import az.butaairways.app.tools.AppExecutors
import javax.inject.Inject

class BoardRepo @Inject constructor(
    private val appExecutors: AppExecutors,
    private val flightsDao: FlightsDao
) {

    /**
     * Each property is declared with get(), so every read calls the DAO again rather than holding
     * one stored result.
     */
    val flightNumbers get() = flightsDao.getFlightNumbers()

    val flightRoads get() = flightsDao.getFlightRoads()

    val flightAirports get() = flightsDao.getFlightAirports()

    val flightRoadsEn get() = flightsDao.getFlightRoadsEn()

    val flightAirportsEn get() = flightsDao.getFlightAirportsEn()
}
