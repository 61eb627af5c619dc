/*
 * Sends the boarding ticket using the supplied SendDataParams and returns the booking from the
 * response. Each fetch uses a new SendBoardingTicketRequest, and the cache and post-processing
 * hooks are left empty.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.checkin.requests.SendBoardingTicketRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.SendDataParams
import az.butaairways.app.tools.AppExecutors

class SendBoardingTicketBound(
    appExecutors: AppExecutors,
    private val checkInApi: CheckInApi,
    private val settingsDao: SettingsDao
) :
    BaseBookingBound<BookingBase>(appExecutors) {

    override fun fetch(params: BookingBaseParams?): Resource<BookingBase> {
        // The cast throws if params is null or is not a SendDataParams, so callers must set the
        // matching params first.
        return SendBoardingTicketRequest(checkInApi, settingsDao).setParams(params as SendDataParams).fetch()
    }

    override fun additionalActions(data: BookingBase) {

    }

    override fun getSavedData(): BookingBase? {
        return null
    }

    override fun storeResult(data: BookingBase) {

    }
}
