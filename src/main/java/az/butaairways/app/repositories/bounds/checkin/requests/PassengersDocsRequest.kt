/*
 * Fetches passenger document data for check-in with BookingBaseParams. The result is never cached:
 * shouldFetch is always true, saveResult keeps nothing and loadSaved returns null.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.PassengersDocs
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import retrofit2.Call

class PassengersDocsRequest(private val checkInApi: CheckInApi,
                            settingsDao: SettingsDao) : CheckInBaseRequest<PassengersDocs>(checkInApi, settingsDao) {

    /**
     * This field is private; only setParams, which returns this for chaining, can replace the
     * default instance that createCall sends.
     */
    private var params: BookingBaseParams = BookingBaseParams()

    override fun createCall(token: String): Call<PassengersDocs> {
        return checkInApi.getPassengersDocs(token, params)
    }

    override fun shouldFetch(data: PassengersDocs?) = true

    override fun saveResult(data: PassengersDocs) {
    }

    override fun loadSaved(): PassengersDocs? {
        return null
    }

    fun setParams(params: BookingBaseParams): PassengersDocsRequest {
        this.params = params
        return this
    }
}
