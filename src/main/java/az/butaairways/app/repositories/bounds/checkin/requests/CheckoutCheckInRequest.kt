/*
 * Wraps the checkout call of the check-in API. Nothing is stored, so loadSaved always yields null,
 * and shouldFetch asks for a fetch whenever it is given null.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.CheckoutParams
import retrofit2.Call

class CheckoutCheckInRequest(
        private val checkInApi: CheckInApi,
        settingsDao: SettingsDao) : CheckInBaseRequest<Checkout>(checkInApi, settingsDao) {

    /**
     * This field is public and can be replaced through setParams, which returns this so the
     * request can be configured and used in one chain.
     */
    var params: CheckoutParams = CheckoutParams()

    override fun createCall(token: String): Call<Checkout> {
        return checkInApi.checkout(token, params)
    }

    override fun shouldFetch(data: Checkout?) = data == null

    override fun saveResult(data: Checkout) {
    }

    override fun loadSaved(): Checkout? {
        return null
    }

    fun setParams(params: CheckoutParams): CheckoutCheckInRequest {
        this.params = params
        return this
    }
}
