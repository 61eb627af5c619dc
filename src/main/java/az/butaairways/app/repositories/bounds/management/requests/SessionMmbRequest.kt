/*
 * Obtains a Session from ManagementApi.getSession using the supplied token and a default
 * BookingBaseParams. There is no setter, so the params are always the freshly constructed
 * defaults.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.Session
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import retrofit2.Call

class SessionMmbRequest(private val managementApi: ManagementApi, private val bookingApi: BookingApi, settingsDao: SettingsDao) : ManagementRequest<Session>(managementApi, bookingApi, settingsDao) {
    private var params = BookingBaseParams()

    override fun createCall(token: String): Call<Session> = managementApi.getSession(token, params)

    override fun loadSaved(): Session? {
        return null
    }

    override fun saveResult(data: Session) {

    }

    /**
     * Always fetches, whatever data holds, since nothing is cached.
     */
    override fun shouldFetch(data: Session?): Boolean = true
}
