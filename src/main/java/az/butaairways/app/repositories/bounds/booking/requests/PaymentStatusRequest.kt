/*
 * Asks BookingApi.getPaymentStatus for a payment state, sending the PaymentStatusParams from
 * setParams and the token given to createCall. The answer is only the common BookingBase type, and
 * no copy is kept: loadSaved gives null and saveResult does nothing.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import retrofit2.Call

class PaymentStatusRequest(
    private val bookingApi: BookingApi,
    settingsDao: SettingsDao
) : BookingRequest<BookingBase>(bookingApi, settingsDao) {

    /**
     * Public var, so it can be assigned directly as well as through setParams.
     */
    var params = PaymentStatusParams()

    override fun shouldFetch(data: BookingBase?): Boolean {
        return data == null
    }

    override fun createCall(token: String): Call<BookingBase> {
        return bookingApi.getPaymentStatus(token, params)
    }

    override fun loadSaved(): BookingBase? {
        return null
    }

    override fun saveResult(data: BookingBase) {
    }

    fun setParams(params: PaymentStatusParams): PaymentStatusRequest {
        this.params = params
        return this
    }
}
