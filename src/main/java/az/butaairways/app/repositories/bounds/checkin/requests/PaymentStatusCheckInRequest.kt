/*
 * Queries payment status through the check-in API and returns the bare BookingBase response.
 * Nothing is kept locally, and shouldFetch asks for a fetch only when given null.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import retrofit2.Call

class PaymentStatusCheckInRequest(private val checkInApi: CheckInApi,
                                  settingsDao: SettingsDao) : CheckInBaseRequest<BookingBase>(checkInApi, settingsDao) {

    /**
     * Public, so callers can also change it directly instead of going through setParams;
     * createCall reads whatever it holds at the time it runs.
     */
    var params: PaymentStatusParams = PaymentStatusParams()

    override fun createCall(token: String): Call<BookingBase> {
        return checkInApi.getPaymentStatus(token, params)
    }

    override fun shouldFetch(data: BookingBase?) = data == null

    override fun saveResult(data: BookingBase) {
    }

    override fun loadSaved(): BookingBase? {
        return null
    }

    fun setParams(params: PaymentStatusParams): PaymentStatusCheckInRequest {
        this.params = params
        return this
    }
}
