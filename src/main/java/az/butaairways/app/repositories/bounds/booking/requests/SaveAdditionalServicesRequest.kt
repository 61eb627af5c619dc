/*
 * Sends the services held in ServicesParams to BookingApi.saveAdditionalServices and receives a
 * SavingAdditionalServices reply, with the token coming from createCall and the data from
 * setParams. Nothing is stored or read back locally.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.SavingAdditionalServices
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.ServicesParams
import retrofit2.Call

class SaveAdditionalServicesRequest(
    private val bookingApi: BookingApi,
    settingsDao: SettingsDao
) : BookingRequest<SavingAdditionalServices>(bookingApi, settingsDao) {

    var params = ServicesParams()

    override fun shouldFetch(data: SavingAdditionalServices?): Boolean {
        return data == null
    }

    override fun createCall(token: String): Call<SavingAdditionalServices> {
        // ServicesParams.build turns the held params into the request body at call time, so
        // changes made to the params object after setParams but before createCall are still sent.
        return bookingApi.saveAdditionalServices(token, ServicesParams.build(params))
    }

    override fun loadSaved(): SavingAdditionalServices? {
        return null
    }

    override fun saveResult(data: SavingAdditionalServices) {
    }

    fun setParams(params: ServicesParams): SaveAdditionalServicesRequest {
        this.params = params
        return this
    }
}
