/*
 * Sends a checkout request for a managed booking through the management API with a management
 * token; the Checkout reply is not stored, and loadSaved always returns null.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.CheckoutParams
import retrofit2.Call

class CheckoutMmbRequest(managementApi: ManagementApi,
                 bookingApi: BookingApi,
                 settingsDao: SettingsDao
): ManagementRequest<Checkout>(managementApi, bookingApi, settingsDao) {

    private val managementApi = managementApi
    var params = CheckoutParams()

    override fun createCall(token: String): Call<Checkout> {
        return managementApi.checkout(token, params)
    }

    /**
     * Keeps the given object by reference and returns this for chaining, so later edits to that
     * object still reach createCall.
     */
    fun setParams(params: CheckoutParams): CheckoutMmbRequest {
        this.params = params
        return this
    }

    override fun saveResult(data: Checkout) {}

    override fun shouldFetch(data: Checkout?) = data == null

    override fun loadSaved(): Checkout? = null
}
