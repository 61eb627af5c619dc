/*
 * Fetches a passenger's active flights through ActiveFlightRequest, then fills in each flight's
 * departure and arrival airport and city names by running a separate airport lookup per code. The
 * last result is kept in companion-object fields shared by every instance. Those fields are keyed
 * by the hash code of the current params, so a later call with equal params can be served from
 * memory. The language for the names must be set with setParams(params, lang) before fetching.
 */
package az.butaairways.app.repositories.bounds.management

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.ActiveFlight
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.management.requests.ActiveFlightRequest
import az.butaairways.app.repositories.bounds.management.requests.AirportsManagementRequest
import az.butaairways.app.repositories.bounds.params.ActiveFlightParams
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AppExecutors

class ActiveFlightBound(appExecutors: AppExecutors,
                        private val managementApi: ManagementApi,
                        private val bookingApi: BookingApi,
                        private val localizationDao: LocalizationDao,
                        private val settingsDao: SettingsDao) :
        BaseBookingBound<ActiveFlight>(appExecutors) {

    /**
     * Language code passed to getLocalizedValue. It stays empty unless the two-argument setParams
     * is used.
     */
    private var lang = ""

    /**
     * The cast requires an ActiveFlightParams; any other params type, or null, makes it throw
     * before a request is built.
     */
    override fun fetch(params: BookingBaseParams?) =
            ActiveFlightRequest(managementApi, bookingApi, settingsDao)
                    .setParams(params as ActiveFlightParams)
                    .fetch()


    override fun getSavedData() = if (resultCacheKey == params.hashCode()) resultCache else null


    override fun storeResult(data: ActiveFlight) {
        resultCacheKey = params.hashCode()
        resultCache = data
    }

    /**
     * Each flight triggers two lookups, one per airport, so a result with 3 flights issues 6
     * airport requests. A missing session id is sent as an empty string.
     */
    override fun additionalActions(data: ActiveFlight) {
        data.sessionId = params.sessionId ?: ""
        for (flight in data.responseData.searchActiveFlightActiveFlightData.flights) {
            val to = getAirportName(params.sessionId ?: "", flight.to)
            flight.toAirportName = to.airport
            flight.toCityName = to.city

            val from = getAirportName(params.sessionId ?: "", flight.from)
            flight.fromAirportName = from.airport
            flight.fromCityName = from.city
        }
    }

    /**
     * Returns the city and airport names of the first country entry whose airport code matches. A
     * failed or data-less response, or no match, yields two empty strings.
     */
    private fun getAirportName(session: String, code: String): AirportData {
        val airport = AirportsManagementRequest(managementApi, bookingApi, localizationDao, settingsDao)
                .setParams(session, code)
                .fetch()
        if (airport?.status == Status.SUCCESS && airport.data != null) {
            for (country in airport.data.countries) {
                if (country.city.airport.code == code) {
                    return AirportData(country.city.localname.getLocalizedValue(lang), country.city.airport.localname.getLocalizedValue(lang))
                }
            }
        }
        return AirportData("", "")
    }

    fun setParams(params: BookingBaseParams, lang: String): ActiveFlightBound {
        setParams(params)
        this.lang = lang
        return this
    }

    data class AirportData(val city: String, val airport: String)

    companion object {
        var resultCache: ActiveFlight? = null
        var resultCacheKey = 0

        /**
         * Returns the last stored result without checking it against the current params.
         */
        fun getCachedData(): ActiveFlight? {
            return resultCache
        }
    }
}
