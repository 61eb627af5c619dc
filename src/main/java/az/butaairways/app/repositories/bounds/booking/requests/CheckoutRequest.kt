/*
 * Builds the checkout call from CheckoutParams and the token passed to createCall. params is
 * public and can also be replaced by setParams, which returns this for chaining. Nothing is
 * cached: loadSaved returns null, saveResult is empty and shouldFetch is true only for null data.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.CheckoutParams

class CheckoutRequest(private val bookingApi: BookingApi, settingsDao: SettingsDao) :
        BookingRequest<Checkout>(bookingApi, settingsDao) {

    var params: CheckoutParams = CheckoutParams()

    override fun createCall(token: String) = bookingApi.checkout(token, params)

    fun setParams(params: CheckoutParams): CheckoutRequest {
        this.params = params
        return this
    }

    override fun loadSaved(): Checkout? = null

    override fun saveResult(data: Checkout) {
        // empty
    }

    override fun shouldFetch(data: Checkout?) = data == null
}
