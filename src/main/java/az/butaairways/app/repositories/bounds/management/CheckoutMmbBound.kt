/*
 * Runs a booking-management checkout through CheckoutMmbRequest with no caching: getSavedData
 * always returns null, and the store and follow-up hooks are empty.
 */
package az.butaairways.app.repositories.bounds.management

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.management.requests.CheckoutMmbRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.CheckoutParams
import az.butaairways.app.tools.AppExecutors

class CheckoutMmbBound(appExecutors: AppExecutors,
                       private val managementApi: ManagementApi,
                       private val bookingApi: BookingApi,
                       private val settingsDao: SettingsDao) :
        BaseBookingBound<Checkout>(appExecutors) {

    /**
     * Params must be a CheckoutParams. A different type or null makes the cast throw before the
     * request is built.
     */
    override fun fetch(params: BookingBaseParams?) =
        CheckoutMmbRequest(managementApi, bookingApi, settingsDao)
                .setParams(params as CheckoutParams)
                .fetch()


    /**
     * Nothing is ever kept, because storeResult below discards its data as well.
     */
    override fun getSavedData():Checkout? = null

    override fun storeResult(data: Checkout) {

    }

    override fun additionalActions(data: Checkout) {

    }
}
