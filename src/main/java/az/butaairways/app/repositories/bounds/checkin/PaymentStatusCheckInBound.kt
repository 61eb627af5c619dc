/*
 * Fetches the check-in payment status from the server and returns the booking that comes back.
 * fetch builds a new PaymentStatusCheckInRequest on each call, using the CheckInApi and
 * SettingsDao. The other overrides store nothing and return null, so this bound never has saved
 * data to serve instead of a fetch.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.checkin.requests.PaymentStatusCheckInRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import az.butaairways.app.tools.AppExecutors

class PaymentStatusCheckInBound(
    appExecutors: AppExecutors,
    private val checkInApi: CheckInApi,
    private val settingsDao: SettingsDao
) : BaseBookingBound<BookingBase>(appExecutors) {

    override fun fetch(params: BookingBaseParams?): Resource<BookingBase> {
        // params must be a PaymentStatusParams. A null value or any other params type makes the
        // cast throw before any request is made.
        return PaymentStatusCheckInRequest(checkInApi, settingsDao)
            .setParams(params as PaymentStatusParams).fetch()
    }

    override fun additionalActions(data: BookingBase) {

    }

    override fun getSavedData(): BookingBase? {
        return null
    }

    override fun storeResult(data: BookingBase) {

    }
}
