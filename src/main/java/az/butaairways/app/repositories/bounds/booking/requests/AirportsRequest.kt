/*
 * Fetches airport data for one airport code and caches the matching city and airport names through
 * LocalizationDao. setParams fills the single params object with the session and code, and both
 * cache keys are derived from params.query on every read, so they follow the latest setParams.
 * saveResult writes the city and airport rows, and loadSaved rebuilds a one-country Airports from
 * them. shouldFetch is true only for null data.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.Airports
import az.butaairways.app.model.data.booking.Country
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.model.dto.Localization
import az.butaairways.app.repositories.bounds.params.AirportsParams

class AirportsRequest(private val bookingApi: BookingApi, private val localizationDao: LocalizationDao, settingsDao: SettingsDao) :
        BookingRequest<Airports>(bookingApi, settingsDao) {

    companion object {
        const val SAVE_AIRPORT_PREFIX = "air"
        const val SAVE_CITY_PREFIX = "city"
    }

    val params: AirportsParams = AirportsParams()

    /**
     * The getter ignores the stored value and returns the prefix plus the current query. For
     * example, query "ABC" gives "airABC" here and "cityABC" for keyCity.
     */
    var keyAirport: String = ""
        get() = SAVE_AIRPORT_PREFIX + params.query

    var keyCity: String = ""
        get() = SAVE_CITY_PREFIX + params.query


    override fun createCall(token: String) = bookingApi.airports(token, params)

    override fun saveResult(data: Airports) {

        // Only the first country whose city's airport code equals the query is used. If none
        // matches, nothing is written for this code.
        val localization = data.countries.firstOrNull { country -> country.city.airport.code == params.query }?.city

        if(localization != null){
            localizationDao.insert(Localization(keyCity).apply {
                code = localization.code
                ru = localization.localname.ru
                az = localization.localname.az
                en = localization.localname.en
            })

            localizationDao.insert(Localization(keyAirport).apply {
                code = localization.airport.code
                ru = localization.airport.localname.ru
                az = localization.airport.localname.az
                en = localization.airport.localname.en
            })
        }

    }

    override fun shouldFetch(data: Airports?) = data == null

    override fun loadSaved(): Airports? {
        // The city row decides whether anything is returned. The airport row is optional, and
        // without it the airport fields keep the values a new Country() gives them.
        val localization = localizationDao.get(keyCity)

        if(localization != null){
            val airports = Airports()
            val city = Country().apply {
                city.code = localization.code
                city.localname.az = localization.az
                city.localname.en = localization.en
                city.localname.ru = localization.ru
            }

            val airport = localizationDao.get(keyAirport)

            if(airport != null){
                city.city.airport.code = airport.code
                city.city.airport.localname.az = airport.az
                city.city.airport.localname.en = airport.en
                city.city.airport.localname.ru = airport.ru
            }

            // The rebuilt result always holds exactly one country.
            airports.countries = arrayListOf(city)
            return airports
        }

        return null
    }

    fun setParams(session: String, airportCode: String): AirportsRequest {
        params.apply {
            sessionId = session
            query = airportCode
        }
        return this
    }
}
