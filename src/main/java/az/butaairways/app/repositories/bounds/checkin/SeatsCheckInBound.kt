/*
 * Fetches the seat map for check-in as an AirMap. fetch builds a new SeatsCheckInRequest with the
 * shared CheckInApi and SettingsDao on every call. The bound keeps no copy of the map, so every
 * call goes through fetch.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.AirMap
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.checkin.requests.SeatsCheckInRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.SeatMapParamsNew
import az.butaairways.app.tools.AppExecutors

class SeatsCheckInBound(
    appExecutors: AppExecutors,
    private val checkInApi: CheckInApi,
    private val settingsDao: SettingsDao
) : BaseBookingBound<AirMap>(appExecutors) {

    override fun fetch(params: BookingBaseParams?): Resource<AirMap> {
        // Only SeatMapParamsNew is accepted. A null value or a different params class throws at
        // this cast.
        return SeatsCheckInRequest(checkInApi, settingsDao)
            .setParams(params as SeatMapParamsNew).fetch()
    }

    override fun additionalActions(data: AirMap) {

    }

    override fun getSavedData(): AirMap? {
        return null
    }

    override fun storeResult(data: AirMap) {

    }
}
