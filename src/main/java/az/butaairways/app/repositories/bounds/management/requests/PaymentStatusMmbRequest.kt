/*
 * Queries a payment's status through the management API with a management token and returns the
 * BookingBase reply; saveResult ignores it and loadSaved returns null, so nothing is kept between
 * calls.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import retrofit2.Call

class PaymentStatusMmbRequest(managementApi: ManagementApi,
                      bookingApi: BookingApi,
                      settingsDao: SettingsDao
): ManagementRequest<BookingBase>(managementApi, bookingApi, settingsDao) {

    private val managementApi = managementApi
    /**
     * Default PaymentStatusParams until setParams swaps it; createCall reads this field each time
     * it builds the call.
     */
    var params = PaymentStatusParams()

    override fun createCall(token: String): Call<BookingBase> {
        return managementApi.getPaymentStatus(token, params)
    }

    fun setParams(params: PaymentStatusParams): PaymentStatusMmbRequest {
        this.params = params
        return this
    }

    override fun saveResult(data: BookingBase) {}

    override fun shouldFetch(data: BookingBase?) = data == null

    override fun loadSaved(): BookingBase? = null
}
