/*
 * Fetches a booking's payment status as a BookingBase by passing PaymentStatusParams to a
 * PaymentStatusRequest built from the booking API and settings DAO. The bound keeps no state
 * between calls: the store and follow-up hooks do nothing, and no saved result is ever returned.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.booking.requests.PaymentStatusRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import az.butaairways.app.tools.AppExecutors

class PaymentStatusBound (appExecutors: AppExecutors,
                          private val bookingApi: BookingApi,
                          private val settingsDao: SettingsDao
                          ) : BaseBookingBound<BookingBase>(appExecutors) {

    override fun storeResult(data: BookingBase) {

    }

    override fun additionalActions(data: BookingBase) {

    }

    /**
     * Returning null means this bound never offers a saved BookingBase.
     */
    override fun getSavedData(): BookingBase? {
       return null
    }

    /**
     * The cast expects PaymentStatusParams, so null or any other params type makes it throw before
     * any request is built.
     */
    override fun fetch(params: BookingBaseParams?): Resource<BookingBase> {
        return PaymentStatusRequest(bookingApi, settingsDao)
                .setParams(params as PaymentStatusParams)
                .fetch()
    }
}
