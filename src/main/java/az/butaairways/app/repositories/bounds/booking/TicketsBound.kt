/*
 * Fetches a booking's tickets through a TicketsRequest, then fills each flight segment with city
 * and airport names localized to lang and looked up by airport code. The result is cached in
 * companion fields shared by all instances and keyed by the hash of the current params.
 * getSavedData returns it only for params with that hash, while getCachedData returns it
 * regardless.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.Tickets
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.booking.requests.AirportsRequest
import az.butaairways.app.repositories.bounds.booking.requests.TicketsRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import az.butaairways.app.tools.AppExecutors

class TicketsBound(appExecutors: AppExecutors,
                  private val bookingApi: BookingApi,
                  private val localizationDao: LocalizationDao,
                  private val settingsDao: SettingsDao,
                  private val lang: String) : BaseBookingBound<Tickets>(appExecutors) {

    /**
     * Tickets are requested with PaymentStatusParams, so any other params type or null makes the
     * cast throw.
     */
    override fun fetch(params: BookingBaseParams?): Resource<Tickets> {
        return TicketsRequest(bookingApi, settingsDao)
                .setParams(params as PaymentStatusParams)
                .fetch()
    }

    override fun storeResult(data: Tickets) {
        resultCache = data
        resultCacheKey = params.hashCode()
    }

    fun getCachedData() : Tickets? {
       return resultCache
    }

    override fun getSavedData(): Tickets? {
        if (resultCache != null && resultCacheKey == params.hashCode()) {
            return resultCache
        }
        return null
    }

    /**
     * Each segment costs two AirportsRequest fetches, one per airport code, and a failed or
     * unmatched lookup leaves the names empty. An empty operating airline is filled from the
     * marketing airline.
     */
    override fun additionalActions(data: Tickets) {
        for (ticket in data.tickets) {
            for (flight in ticket.flightSegment) {
                // A missing sessionId is passed as an empty string rather than skipping the
                // lookup.
                val arrivalAirport = getAirportName(params.sessionId ?: "", flight.arrivalAirportCode)
                flight.arrivalAirportName = arrivalAirport.airport
                flight.arrivalCityName = arrivalAirport.city
                val departAirport = getAirportName(params.sessionId ?: "", flight.departureAirportCode)
                flight.departureAirportName = departAirport.airport
                flight.departureCityName = departAirport.city
                if (flight.operatingAirline == "")
                    flight.operatingAirline = flight.marketingAirline
            }
        }

    }

    private fun getAirportName(session: String, code: String): AirportData {
        val airports = AirportsRequest(bookingApi, localizationDao, settingsDao).setParams(session, code).fetch()
        // The safe call allows for a null result, and only a SUCCESS status with data is searched.
        if (airports?.status == Status.SUCCESS && airports.data != null) {
            for (country in airports.data!!.countries) {
                if (country.city.airport.code == code)
                    // The first country whose city's airport matches the code wins; AirportData
                    // takes the city first, then the airport.
                    return AirportData(country.city.localname.getLocalizedValue(lang), country.city.airport.localname.getLocalizedValue(lang))
            }
        }
        return AirportData("", "")
    }

    data class AirportData(val city: String, val airport: String)

    companion object {
        var resultCache: Tickets? = null
        var resultCacheKey = 0
    }

}
