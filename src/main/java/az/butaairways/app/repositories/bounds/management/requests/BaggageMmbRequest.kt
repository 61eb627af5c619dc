/*
 * Fetches baggage pricing from the management API with a management token for the booking given in
 * params; nothing is cached, as saveResult does nothing and loadSaved returns null.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.BaggageMmb
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import retrofit2.Call

class BaggageMmbRequest(managementApi: ManagementApi,
                 bookingApi: BookingApi,
                 settingsDao: SettingsDao
): ManagementRequest<BaggageMmb>(managementApi, bookingApi, settingsDao) {

    private val managementApi = managementApi
    var params = BookingBaseParams()

    override fun createCall(token: String): Call<BaggageMmb> {
        return managementApi.getBaggagePrice(token, params)
    }

    fun setParams(params: BookingBaseParams): BaggageMmbRequest {
        this.params = params
        return this
    }

    override fun saveResult(data: BaggageMmb) {}

    /**
     * Returns true only for null input; with loadSaved fixed to null, this class holds no stored
     * copy that could make it false.
     */
    override fun shouldFetch(data: BaggageMmb?) = data == null

    override fun loadSaved(): BaggageMmb?  = null
}
