/*
 * Fetches the flights for one day through DayFlightsRequest and relies on BaseFlightsBound for the
 * segment name lookups. Nothing is cached: getSavedData returns null and storeResult is empty.
 * prepareData adds no work, so the base class's loadMoreInfo is the only post-processing.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.booking.requests.DayFlightsRequest
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.tools.AppExecutors

class DayFlightsBound(
    appExecutors: AppExecutors,
    localizationDao: LocalizationDao,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
) : BaseFlightsBound(appExecutors, localizationDao, bookingApi, settingsDao) {

    override fun prepareData(data: BookingFlight) {
    }

    override fun getSavedData(): BookingFlight? = null

    override fun storeResult(data: BookingFlight) {
    }

    override fun fetchFlightsData(params: WeekFlightsParams): Resource<BookingFlight>? {
        // params is the WeekFlightsParams already cast by BaseFlightsBound.fetch.
        val request = DayFlightsRequest(bookingApi, settingsDao)
            .setParams(params)
        return request.fetch()
    }
}
