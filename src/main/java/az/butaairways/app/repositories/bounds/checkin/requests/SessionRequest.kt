/*
 * Requests a check-in Session through CheckInApi.getSession with the given token and a
 * BookingBaseParams.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.Session
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.BookingBaseParams

import retrofit2.Call

class SessionRequest(
    private val checkInApi: CheckInApi,
    settingsDao: SettingsDao
) :
    CheckInBaseRequest<Session>(checkInApi, settingsDao) {

    /**
     * Private and never reassigned here, so every call sends a default-constructed
     * BookingBaseParams.
     */
    private var params: BookingBaseParams = BookingBaseParams()

    override fun createCall(token: String): Call<Session> {
        return checkInApi.getSession(token, params)
    }

    override fun loadSaved(): Session? {
        return null
    }

    override fun saveResult(data: Session) {

    }

    /**
     * Always true, so a fetch is asked for whatever data exists; loadSaved returns null and
     * saveResult keeps nothing.
     */
    override fun shouldFetch(data: Session?): Boolean {
        return true
    }
}
