/*
 * Looks up passengers and flight segments for a booking with FindPassengersAndFlightsRequest, then
 * completes the response. It copies the session id onto the result and gives each passenger or
 * infant lacking passport data an empty PassportData. For each segment it fills in localized city
 * and airport names through AirportsCheckInRequest. The result is cached in companion fields
 * shared by all instances and keyed by the params hash. AirportData, defined here, is also used by
 * CheckInBound for the same lookup.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.Country
import az.butaairways.app.model.data.booking.FindPassengersAndFlights
import az.butaairways.app.model.data.booking.PassportData
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.checkin.requests.AirportsCheckInRequest
import az.butaairways.app.repositories.bounds.checkin.requests.FindPassengersAndFlightsRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.FindPassengersAndFlightsParams
import az.butaairways.app.tools.AppExecutors

class FindPassengersAndFlightsBound(appExecutors: AppExecutors, private val checkInApi: CheckInApi, private val localizationDao : LocalizationDao, private val settingsDao : SettingsDao): BaseBookingBound<FindPassengersAndFlights>(appExecutors){

    companion object{
        var resultCache : FindPassengersAndFlights? = null
        /**
         * Hash of the params that produced resultCache; stays 0 until storeResult runs.
         */
        var resultCacheKey : Int = 0
    }

    fun getCachedData(): FindPassengersAndFlights?{
        return resultCache
    }

    private var lang: String = ""

    override fun fetch(params: BookingBaseParams?): Resource<FindPassengersAndFlights>? {
        // params must be a FindPassengersAndFlightsParams; any other value, including null, makes
        // the cast throw.
        return FindPassengersAndFlightsRequest(checkInApi,settingsDao)
            .setParams(params as FindPassengersAndFlightsParams)
            .fetch()
    }

    override fun additionalActions(data: FindPassengersAndFlights) {
        // A null sessionId is stored as an empty string.
        data.sessionId = params.sessionId ?: ""
        for(passengerData in data.passengerList){
            // After this loop, no passenger or attached infant has null passportData.
            if(passengerData.passportData == null){
                passengerData.passportData = PassportData()
            }
            passengerData.infant?.let {
                if(it.passportData == null){
                    it.passportData = PassportData()
                }
            }
        }
        for(flightSegment in data.flightSegmentList){

            // Two requests per segment and no reuse of repeated codes, so three segments cost six
            // airport requests.
            val arrivalAirportData = getAirportName(params.sessionId?:"", flightSegment.arrivalAirportCode)
            flightSegment.arrivalAirportName = arrivalAirportData.airport
            flightSegment.arrivalCityName = arrivalAirportData.city

            val departureAirportData = getAirportName(params.sessionId?:"",flightSegment.departureAirportCode)
            flightSegment.departureAirportName = departureAirportData.airport
            flightSegment.departureCityName = departureAirportData.city

            // An empty operating airline falls back to the marketing airline.
            if(flightSegment.operatingAirline == ""){
                flightSegment.operatingAirline = flightSegment.marketingAirline
            }
        }
    }


    override fun getSavedData(): FindPassengersAndFlights? {
        // A hit needs a stored result and params that hash the same as at storeResult time.
        if(resultCache != null && resultCacheKey == params.hashCode()){
            return resultCache
        }

        return null
    }

    override fun storeResult(data: FindPassengersAndFlights) {
        resultCache = data
        resultCacheKey = params.hashCode()
    }


    fun setParams(params: BookingBaseParams, lang: String): FindPassengersAndFlightsBound{
        // params is typed BookingBaseParams, so this resolves to the inherited one-argument
        // setParams, not back to this method.
        setParams(params)
        this.lang = lang
        return this
    }


    /**
     * Returns the first country whose city airport code equals code, localized with lang. A
     * missing, failed or non-matching result gives AirportData("", "").
     */
    private fun getAirportName(session: String, code: String): AirportData {
        val airportsRequest = AirportsCheckInRequest(checkInApi, localizationDao, settingsDao)
            .setParams(session, code)
        val result = airportsRequest.fetch()

        if (result != null && result.status == Status.SUCCESS && result.data != null) {
            for (country :Country in result.data!!.countries) {
                if (country.city.airport.code == code) {
                    return AirportData(
                        country.city.localname.getLocalizedValue(lang),
                        country.city.airport.localname.getLocalizedValue(lang)
                    )
                }
            }
        }
        return AirportData("", "")
    }

    /**
     * City comes first, then airport; the positional construction calls above must keep that
     * order.
     */
    data class AirportData(val city: String, val airport: String)

}
