/*
 * Fetches checkout data for check-in through CheckoutCheckInRequest and does nothing else.
 * additionalActions and storeResult are empty, and getSavedData always returns null, so every call
 * goes to the request and nothing is cached.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.checkin.requests.CheckoutCheckInRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.CheckoutParams
import az.butaairways.app.tools.AppExecutors

class CheckoutCheckInBound(appExecutors: AppExecutors, private val checkInApi: CheckInApi, private val settingsDao : SettingsDao): BaseBookingBound<Checkout>(appExecutors){

    override fun fetch(params: BookingBaseParams?): Resource<Checkout>? {
        // params must be a CheckoutParams; any other value, including null, makes the cast throw.
        return CheckoutCheckInRequest(checkInApi,settingsDao)
            .setParams(params as CheckoutParams)
            .fetch()
    }

    override fun additionalActions(data: Checkout) {

    }

    override fun getSavedData(): Checkout? {
        return null
    }

    override fun storeResult(data: Checkout) {

    }



}
