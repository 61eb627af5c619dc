/*
 * Fetches data for one airport code through the check-in API and caches the matching city and
 * airport names as two localization rows. saveResult writes the rows, and loadSaved rebuilds a
 * one-country Airports from them. Both the cache keys and the request read params.code, so
 * setParams has to run before any of them.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.Airports
import az.butaairways.app.model.data.booking.City
import az.butaairways.app.model.data.booking.Country
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.model.dto.Localization
import az.butaairways.app.repositories.bounds.params.AirportsCheckInParams
import retrofit2.Call

class AirportsCheckInRequest(private val checkInApi: CheckInApi,
                             private val localizationDao: LocalizationDao,
                             settingsDao: SettingsDao) : CheckInBaseRequest<Airports>(checkInApi, settingsDao) {

    private var keyAirport: String = ""
    private var keyCity: String = ""

    /**
     * The key is the prefix joined to the airport code. For code "XYZ" this gives "airXYZ", and
     * getCityKey gives "cityXYZ".
     */
    private fun getAirportKey(): String {
        return SAVE_AIRPORT_PREFIX + params.code
    }

    private fun getCityKey(): String {
        return SAVE_CITY_PREFIX + params.code
    }

    companion object {
        const val SAVE_CITY_PREFIX = "city"
        const val SAVE_AIRPORT_PREFIX = "air"
    }

    val params = AirportsCheckInParams()

    override fun createCall(token: String): Call<Airports> {
        return checkInApi.airports(token, params)
    }

    // Caches the localized city and airport names of the requested airport code
    override fun saveResult(data: Airports) {
        var cityFound: City? = null
        // Only the first country whose city's airport code equals the requested code is used, and
        // break ends the scan there.
        for (country in data.countries) {
            if (country.city.airport.code == params.code) {
                cityFound = country.city
                break
            }
        }

        // With no match nothing is inserted, so any rows written earlier for this code stay
        // untouched.
        if (cityFound != null) {
            localizationDao.insert(Localization(getCityKey()).apply {
                code = cityFound.code
                ru = cityFound.localname.ru
                az = cityFound.localname.az
                en = cityFound.localname.en
            })
            localizationDao.insert(Localization(getAirportKey()).apply {
                code = cityFound.airport.code
                ru = cityFound.airport.localname.ru
                az = cityFound.airport.localname.az
                en = cityFound.airport.localname.en
            })
        }
    }

    /**
     * Returns true only for null, so any non-null Airports counts as enough, including a partial
     * one rebuilt by loadSaved.
     */
    override fun shouldFetch(data: Airports?) = data == null

    /**
     * The city row decides the result: if it is missing, null is returned even when an airport row
     * exists.
     */
    override fun loadSaved(): Airports? {
        val savedCity = localizationDao.get(getCityKey())
        if (savedCity != null) {
            val airports = Airports()
            val country = Country()
            country.city.code = savedCity.code
            country.city.localname.az = savedCity.az
            country.city.localname.en = savedCity.en
            country.city.localname.ru = savedCity.ru

            // Without an airport row, the airport fields keep the defaults of a fresh Country, but
            // a non-null Airports is still returned.
            val savedAirport = localizationDao.get(getAirportKey())
            if (savedAirport != null) {
                country.city.airport.code = savedAirport.code
                country.city.airport.localname.az = savedAirport.az
                country.city.airport.localname.en = savedAirport.en
                country.city.airport.localname.ru = savedAirport.ru
            }

            airports.countries = arrayListOf(country)

            return airports
        }

        return null
    }

    fun setParams(session: String, airportCode: String): AirportsCheckInRequest {
        params.sessionId = session
        params.code = airportCode
        return this
    }
}
