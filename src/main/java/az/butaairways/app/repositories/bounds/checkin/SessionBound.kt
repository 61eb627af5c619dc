/*
 * Opens a new check-in session. fetch first writes an empty TOKEN_CHECK_IN setting, then runs
 * SessionRequest with the same SettingsDao. The bound ignores its params and never caches the
 * Session.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Session
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.model.dto.Setting
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.checkin.requests.SessionRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AppExecutors

class SessionBound(
    appExecutors: AppExecutors,
    private val checkInApi: CheckInApi,
    private val settingsDao: SettingsDao
) : BaseBookingBound<Session>(appExecutors) {

    override fun fetch(params: BookingBaseParams?): Resource<Session> {
        // This write runs before the SessionRequest is built, so that request runs after the token
        // setting has been reset.
        settingsDao.insert(Setting(Setting.Type.TOKEN_CHECK_IN, ""))
        return SessionRequest(checkInApi, settingsDao).fetch()
    }

    override fun additionalActions(data: Session) {

    }

    override fun getSavedData(): Session? {
        return null
    }

    override fun storeResult(data: Session) {

    }
}
