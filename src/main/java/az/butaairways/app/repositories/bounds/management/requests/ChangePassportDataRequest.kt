/*
 * Submits changed passport data through the management API with a management token and returns the
 * server's BookingBase reply. Nothing is stored: saveResult is empty and loadSaved returns null.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.ChangePassportDataParams
import retrofit2.Call

class ChangePassportDataRequest(managementApi: ManagementApi,
                        bookingApi: BookingApi,
                        settingsDao: SettingsDao
): ManagementRequest<BookingBase>(managementApi, bookingApi, settingsDao) {

    private val managementApi = managementApi
    /**
     * Public and replaceable through setParams; createCall sends whatever object this field holds
     * when it runs.
     */
    var params = ChangePassportDataParams()

    override fun createCall(token: String): Call<BookingBase> {
        return managementApi.changePassportData(token, params)
    }

    fun setParams(params: ChangePassportDataParams): ChangePassportDataRequest {
        this.params = params
        return this
    }

    override fun saveResult(data: BookingBase) {}

    /**
     * Requests the call only when the data is null.
     */
    override fun shouldFetch(data: BookingBase?) = data == null

    override fun loadSaved(): BookingBase? = null
}
