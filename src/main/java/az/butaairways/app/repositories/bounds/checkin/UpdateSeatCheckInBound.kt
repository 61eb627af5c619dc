/*
 * Sends a seat change during check-in and returns the UpdateSeat result. Each fetch creates a new
 * UpdateSeatCheckInRequest from the shared CheckInApi and SettingsDao. The remaining overrides
 * keep no data, so there is never a saved result in place of a fetch.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.UpdateSeat
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.checkin.requests.UpdateSeatCheckInRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.UpdateSeatParams
import az.butaairways.app.tools.AppExecutors

class UpdateSeatCheckInBound(
    appExecutors: AppExecutors,
    private val checkInApi: CheckInApi,
    private val settingsDao: SettingsDao
) : BaseBookingBound<UpdateSeat>(appExecutors) {

    override fun fetch(params: BookingBaseParams?): Resource<UpdateSeat> {
        // params must be an UpdateSeatParams. A null value or another type throws at this cast.
        return UpdateSeatCheckInRequest(checkInApi, settingsDao)
            .setParams(params as UpdateSeatParams).fetch()
    }

    override fun additionalActions(data: UpdateSeat) {

    }

    override fun getSavedData(): UpdateSeat? {
        return null
    }

    override fun storeResult(data: UpdateSeat) {

    }
}
