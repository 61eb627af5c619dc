/*
 * Submits the chosen additional services for check-in and receives a plain BookingBase. It stores
 * nothing: saveResult is empty, loadSaved returns null and shouldFetch returns true only for a
 * null argument.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.ServicesCheckInParams
import retrofit2.Call

class SaveAdditionalServicesCheckInRequest(private val checkInApi: CheckInApi,
                                           settingsDao: SettingsDao) : CheckInBaseRequest<BookingBase>(checkInApi, settingsDao) {

    /**
     * Passed to the API as it stands when createCall runs, so changes made after setParams but
     * before that call are still sent.
     */
    var params: ServicesCheckInParams = ServicesCheckInParams()

    override fun createCall(token: String): Call<BookingBase> {
        return checkInApi.saveAdditionalServices(token, params)
    }

    override fun shouldFetch(data: BookingBase?) = data == null

    override fun saveResult(data: BookingBase) {
    }

    override fun loadSaved(): BookingBase? {
        return null
    }

    fun setParams(params: ServicesCheckInParams): SaveAdditionalServicesCheckInRequest {
        this.params = params
        return this
    }
}
