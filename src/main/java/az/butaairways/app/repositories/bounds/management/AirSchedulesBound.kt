/*
 * Fetches flight schedules through AirSchedulesRequest, then enriches each scheduled flight with
 * localized departure and arrival airport and city names. Each name comes from its own airport
 * lookup. The last result sits in companion-object fields shared by every instance, keyed by the
 * hash code of the current params. Set the language with setParams(params, lang) before fetching,
 * because the lookups localize names with it.
 */
package az.butaairways.app.repositories.bounds.management

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.AirSchedules
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.management.requests.AirSchedulesRequest
import az.butaairways.app.repositories.bounds.management.requests.AirportsManagementRequest
import az.butaairways.app.repositories.bounds.params.AirScheduleParams
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AppExecutors

class AirSchedulesBound(appExecutors: AppExecutors,
                        private val managementApi: ManagementApi,
                        private val bookingApi: BookingApi,
                        private val localizationDao: LocalizationDao,
                        private val settingsDao: SettingsDao) :
        BaseBookingBound<AirSchedules>(appExecutors) {

    /**
     * Language code used when localizing airport and city names; empty unless the two-argument
     * setParams sets it.
     */
    private var lang = ""

    /**
     * Params must be an AirScheduleParams, otherwise the cast throws before the request is built.
     */
    override fun fetch(params: BookingBaseParams?) =
            AirSchedulesRequest(managementApi, bookingApi, settingsDao)
                    .setParams(params as AirScheduleParams)
                    .fetch()

    override fun getSavedData() = if (resultCacheKey == params.hashCode()) resultCache else null


    override fun storeResult(data: AirSchedules) {
        resultCacheKey = params.hashCode()
        resultCache = data
    }

    /**
     * Two airport requests run per scheduled flight, so 4 flights cost 8 lookups. A null session
     * id is replaced by an empty string for every lookup.
     */
    override fun additionalActions(data: AirSchedules) {
        data.sessionId = params.sessionId ?: ""
        for (flight in data.scheduleFlights) {
            val arrivalAirport = getAirportName(params.sessionId
                    ?: "", flight.arrivalAirportCode)
            flight.arrivalAirportName = arrivalAirport.airport
            flight.arrivalCityName = arrivalAirport.city

            val depAirport = getAirportName(params.sessionId
                    ?: "", flight.departureAirportCode)
            flight.departureAirportName = depAirport.airport
            flight.departureCityName = depAirport.city
            // An empty operating airline is filled from the marketing airline, so the carrier
            // field is not left blank. A non-empty value is kept as it is.
            if (flight.operatingAirline == "") {
                flight.operatingAirline = flight.marketingAirline
            }
        }
    }

    /**
     * The first country entry whose airport code equals the requested code supplies both names. A
     * null, unsuccessful or data-less response, or no matching entry, gives two empty strings.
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

    /**
     * Stores the params through the base setter and records the language, returning this so calls
     * can be chained.
     */
    fun setParams(params: BookingBaseParams, lang: String): AirSchedulesBound {
        setParams(params)
        this.lang = lang
        return this
    }

    data class AirportData(val city: String, val airport: String)

    /**
     * These fields belong to the class, not to an instance, so a result stored by one
     * AirSchedulesBound is seen by all of them.
     */
    companion object {
        var resultCache: AirSchedules? = null
        var resultCacheKey = 0
    }
}
