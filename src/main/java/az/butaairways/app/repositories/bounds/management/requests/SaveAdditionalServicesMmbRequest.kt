/*
 * Builds the call that sends additional services for a managed booking to
 * ManagementApi.saveAdditionalServices, using the token passed into createCall and the
 * ServicesParams stored by setParams. Nothing is kept locally, because loadSaved always returns
 * null and saveResult discards the response. setParams should therefore be called before the call
 * is created.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.SavingAdditionalServices
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.ServicesParams
import retrofit2.Call

class SaveAdditionalServicesMmbRequest(private val managementApi: ManagementApi, bookingApi: BookingApi, settingsDao: SettingsDao) : ManagementRequest<SavingAdditionalServices>(managementApi, bookingApi, settingsDao) {
    var params = ServicesParams()

    override fun createCall(token: String): Call<SavingAdditionalServices> = managementApi.saveAdditionalServices(token, params)

    fun setParams(params: ServicesParams): SaveAdditionalServicesMmbRequest {
        this.params = params
        return this
    }

    override fun loadSaved(): SavingAdditionalServices? {
        return null
    }

    override fun saveResult(data: SavingAdditionalServices) {

    }

    /**
     * True only for null data.
     */
    override fun shouldFetch(data: SavingAdditionalServices?): Boolean = data == null
}
