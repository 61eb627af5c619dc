/*
 * Posts a checkout through CheckoutRequest with no caching and no extra processing of the answer:
 * getSavedData returns null, and storeResult and additionalActions do nothing, so no earlier
 * checkout result is ever offered back.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.booking.requests.CheckoutRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.CheckoutParams
import az.butaairways.app.tools.AppExecutors

class CheckoutBound(
    appExecutors: AppExecutors,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
) : BaseBookingBound<Checkout>(appExecutors) {

    override fun additionalActions(data: Checkout) {

    }

    override fun getSavedData(): Checkout? = null

    override fun storeResult(data: Checkout) {

    }

    override fun fetch(params: BookingBaseParams?): Resource<Checkout>? {
        val request = CheckoutRequest(bookingApi, settingsDao)
            .setParams(params as CheckoutParams)
        return request.fetch()
    }
}
