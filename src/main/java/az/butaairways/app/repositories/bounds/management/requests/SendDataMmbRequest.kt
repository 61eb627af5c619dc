/*
 * Posts the SendDataMmbParams set through setParams to ManagementApi.sendData, with the token
 * passed into createCall, and yields a BookingBase. Nothing is stored between calls, because
 * loadSaved gives null and saveResult drops the result.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.SendDataMmbParams
import retrofit2.Call

class SendDataMmbRequest(private val managementApi: ManagementApi, bookingApi: BookingApi, settingsDao: SettingsDao) : ManagementRequest<BookingBase>(managementApi, bookingApi, settingsDao) {
    var params = SendDataMmbParams()

    override fun createCall(token: String): Call<BookingBase> = managementApi.sendData(token, params)

    fun setParams(params: SendDataMmbParams): SendDataMmbRequest {
        this.params = params
        return this
    }

    override fun loadSaved(): BookingBase? {
        return null
    }

    override fun saveResult(data: BookingBase) {
    }

    /**
     * Fetching is wanted exactly when data is null, which is always true of the value loadSaved
     * returns here.
     */
    override fun shouldFetch(data: BookingBase?): Boolean = data == null
}
