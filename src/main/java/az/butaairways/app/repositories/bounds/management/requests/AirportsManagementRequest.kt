/*
 * Loads airport and city data from the management API and caches the names of one airport and its
 * city in the localization table, so a minimal Airports can be rebuilt later without a network
 * call. setParams fixes the airport code that both the request and the two cache keys use.
 * shouldFetch asks for the network only when loadSaved finds no cached city entry, and saveResult
 * then writes one city row and one airport row.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.Airports
import az.butaairways.app.model.data.booking.City
import az.butaairways.app.model.data.booking.Country
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.model.dto.Localization
import az.butaairways.app.repositories.bounds.params.AirportsCheckInParams
import retrofit2.Call

class AirportsManagementRequest(managementApi: ManagementApi,
                                bookingApi: BookingApi,
                                private val localizationDao: LocalizationDao,
                                settingsDao: SettingsDao) : ManagementRequest<Airports>(managementApi, bookingApi, settingsDao) {
    /**
     * Recomputed on every read from the current params.code, e.g. code "ABC" gives "airABC" here
     * and "cityABC" for keyCity.
     */
    private val keyAirport: String
        get() = SAVE_AIRPORT_PREFIX + params.code

    private val keyCity: String
        get() = SAVE_CITY_PREFIX + params.code

    private val managementApi = managementApi
    /**
     * A single mutable object: setParams changes its fields in place and never replaces it.
     */
    val params = AirportsCheckInParams()

    override fun createCall(token: String): Call<Airports> {
        return managementApi.airports(token, params)
    }

    override fun saveResult(data: Airports) {
        var ourCity: City? = null
        // Takes the first country whose city's airport code equals the requested code; if none
        // matches, nothing is written.
        for (country in data.countries) {
            if (country.city.airport.code == params.code) {
                ourCity = country.city
                break
            }
        }

        ourCity?.let {
            localizationDao.insert(Localization(keyCity).apply {
                code = it.code
                ru = it.localname.ru
                az = it.localname.az
                en = it.localname.en
            })
            localizationDao.insert(Localization(keyAirport).apply {
                code = it.airport.code
                ru = it.airport.localname.ru
                az = it.airport.localname.az
                en = it.airport.localname.en
            })
        }
    }

    /**
     * Returns null when no city entry exists, even if an airport entry does; when only the airport
     * entry is missing, the returned city keeps its default airport values.
     */
    override fun loadSaved(): Airports? {
        val cityLocalization = localizationDao.get(keyCity)
        cityLocalization?.let {
            return Airports().apply {
                countries = arrayListOf(Country().apply {
                    city.code = it.code
                    city.localname.az = cityLocalization.az
                    city.localname.en = cityLocalization.en
                    city.localname.ru = cityLocalization.ru

                    val airportLocalization = localizationDao.get(keyAirport)
                    // Here it is the airport entry and shadows the outer city entry, which is why
                    // the city's names above are read through cityLocalization.
                    airportLocalization?.let {

                        city.airport.code = it.code
                        city.airport.localname.az = airportLocalization.az
                        city.airport.localname.en = airportLocalization.en
                        city.airport.localname.ru = airportLocalization.ru
                    }
                })
            }
        }

        return null
    }

    fun setParams(session: String, airportCode: String): AirportsManagementRequest {
        params.apply {
            sessionId = session
            code = airportCode
        }

        return this
    }

    override fun shouldFetch(data: Airports?): Boolean {
        return data == null
    }

    companion object {
        const val SAVE_AIRPORT_PREFIX = "air"
        const val SAVE_CITY_PREFIX = "city"
    }
}
