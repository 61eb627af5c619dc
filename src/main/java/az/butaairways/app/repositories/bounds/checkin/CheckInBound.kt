/*
 * Loads check-in data for one booking through CheckInRequest, then fills in the flight segment's
 * localized city and airport names by looking up each airport code with AirportsCheckInRequest.
 * The last result is kept in companion fields shared by every instance and keyed by the params
 * hash, so getSavedData returns it only while equal params are set. Names are localized with lang,
 * which starts empty, so setParams(params, lang) must run before the names are filled in.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.CheckInData
import az.butaairways.app.model.data.booking.Country
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.checkin.requests.AirportsCheckInRequest
import az.butaairways.app.repositories.bounds.checkin.requests.CheckInRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.CheckInParams
import az.butaairways.app.tools.AppExecutors

class CheckInBound(appExecutors: AppExecutors, private val checkInApi: CheckInApi, private val localizationDao : LocalizationDao, private val settingsDao : SettingsDao): BaseBookingBound<CheckInData>(appExecutors){

    companion object{
        /**
         * Shared by all CheckInBound instances, and getCachedData returns it without checking the
         * key.
         */
        var resultCache : CheckInData? = null
        /**
         * Hash of the params that produced resultCache; stays 0 until storeResult runs.
         */
        var resultCacheKey : Int = 0
    }

    fun getCachedData(): CheckInData?{
        return resultCache
    }

    private var lang: String = ""

    override fun fetch(params: BookingBaseParams?): Resource<CheckInData>? {
        // params must be a CheckInParams; any other value, including null, makes the cast throw.
        return CheckInRequest(checkInApi,settingsDao)
            .setParams(params as CheckInParams)
            .fetch()
    }

    override fun additionalActions(data: CheckInData) {
        // Each lookup sends its own AirportsCheckInRequest, so there are two per call. A null
        // sessionId is sent as an empty string, and a failed lookup leaves both names empty.
        val arrivalAirportData = getAirportName(params.sessionId?:"", data.flightSegment.arrivalAirportCode)
        data.flightSegment.arrivalAirportName = arrivalAirportData.airport
        data.flightSegment.arrivalCityName = arrivalAirportData.city

        val departureAirportData = getAirportName(params.sessionId?:"",data.flightSegment.departureAirportCode)
        data.flightSegment.departureAirportName = departureAirportData.airport
        data.flightSegment.departureCityName = departureAirportData.city

        // An empty operating airline falls back to the marketing airline.
        if(data.flightSegment.operatingAirline == ""){
            data.flightSegment.operatingAirline = data.flightSegment.marketingAirline
        }
    }

    override fun getSavedData(): CheckInData? {
        // A hit needs a stored result and params that hash the same as at storeResult time.
        if(resultCache != null && resultCacheKey == params.hashCode()){
            return resultCache
        }

        return null
    }

    override fun storeResult(data: CheckInData) {
        resultCache = data
        resultCacheKey = params.hashCode()
    }


    fun setParams(params: CheckInParams,  lang: String): CheckInBound{
        // The cast selects the inherited one-argument setParams instead of recursing into this
        // overload.
        setParams(params as BookingBaseParams)
        this.lang = lang
        return this
    }

    /**
     * Returns the first country whose city airport code equals code, as localized city then
     * airport name. A missing, failed or non-matching result gives two empty strings.
     */
    private fun getAirportName(session: String, code: String): FindPassengersAndFlightsBound.AirportData {
        val airportsRequest = AirportsCheckInRequest(checkInApi, localizationDao, settingsDao)
            .setParams(session, code)
        val result = airportsRequest.fetch()

        if (result != null && result.status == Status.SUCCESS && result.data != null) {
            for (country :Country in result.data!!.countries) {
                if (country.city.airport.code == code) {
                    return FindPassengersAndFlightsBound.AirportData(
                        country.city.localname.getLocalizedValue(lang),
                        country.city.airport.localname.getLocalizedValue(lang)
                    )
                }
            }
        }
        return FindPassengersAndFlightsBound.AirportData("", "")
    }

}
