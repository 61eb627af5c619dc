/*
 * Fetches a flight result through the subclass's fetchFlightsData and then fills each flight
 * segment with localized names. The generic fetch override casts its params to WeekFlightsParams
 * and hands them to the subclass. additionalActions runs the subclass's prepareData first and then
 * loadMoreInfo, which makes one equipment lookup and two airport lookups per segment and writes
 * the answers into the segment in place. Names are picked in the language given to
 * setParams(params, lang); until that is called, lang stays empty.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.booking.requests.AirportsRequest
import az.butaairways.app.repositories.bounds.booking.requests.EquipmentRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.tools.AppExecutors

abstract class BaseFlightsBound(
    appExecutors: AppExecutors,
    private val localizationDao: LocalizationDao,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
) : BaseBookingBound<BookingFlight>(appExecutors) {

    private var lang: String = ""

    abstract fun prepareData(data: BookingFlight)

    abstract fun fetchFlightsData(params: WeekFlightsParams): Resource<BookingFlight>?

    override fun additionalActions(data: BookingFlight) {
        prepareData(data)
        loadMoreInfo(data)
    }

    private fun loadMoreInfo(data: BookingFlight) {
        data.pricedDirectionList.forEach { direction ->
            direction.flightSegments.forEach {
                // Each lookup waits on request.fetch() on the calling thread, so a result with 2
                // directions of 2 segments each makes 12 requests.
                getAirportName(data.sessionId, it.arrivalAirportCode).run {
                    it.arrivalAirportName = airport
                    it.arrivalCityName = city
                }
                getAirportName(data.sessionId, it.departureAirportCode).run {
                    it.departureAirportName = airport
                    it.departureCityName = city
                }
                it.equipmentName = getEquipmentName(data.sessionId, it.equipment)
                // A segment with no operating carrier shows the marketing carrier instead.
                if (it.operatingAirline.isEmpty()) it.operatingAirline = it.marketingAirline
            }
        }
    }

    /**
     * Returns this so the call can be chained; the lang set here is used by both the airport and
     * the equipment name lookups.
     */
    fun setParams(params: WeekFlightsParams, lang: String): BaseFlightsBound {
        setParams(params)
        this.lang = lang
        return this
    }

    private fun getEquipmentName(session: String, code: String): String {
        val request = EquipmentRequest(bookingApi, localizationDao, settingsDao)
            .setParams(session,code)
        val result = request.fetch()
        // A failed, missing or null result yields an empty name rather than an error.
        if (result?.status == Status.SUCCESS && result.data != null) {
            result.data?.run {
                return equipment.localname.getLocalizedValue(lang)
            }
        }
        return ""
    }

    private fun getAirportName(sessionId: String, code: String): AirportData {
        val request = AirportsRequest(bookingApi, localizationDao, settingsDao)
            .setParams(sessionId,code)
        val result = request.fetch()
        if (result?.status == Status.SUCCESS && result.data != null) {
            result.data?.run {
                countries.forEach {
                    // The first country entry whose airport code equals the requested code wins;
                    // with no match both names are empty.
                    if (it.city.airport.code == code) {
                        return AirportData(it.city.localname.getLocalizedValue(lang), it.city.airport.localname.getLocalizedValue(lang))
                    }
                }
            }
        }
        return AirportData("","")
    }

    override fun fetch(params: BookingBaseParams?): Resource<BookingFlight>? {
        return fetchFlightsData(params as WeekFlightsParams)
    }

    data class AirportData(val city: String, val airport: String)
}
