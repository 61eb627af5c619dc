/*
 * Sends the check-in call for a session with nothing cached: shouldFetch always answers true,
 * saveResult discards the data and loadSaved returns null.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.azal.app.model.data.booking.newmodel.CheckInParamsNew
import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.CheckInData
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.CheckInParams

class CheckInRequest constructor(private val checkInApi: CheckInApi, settingsDao: SettingsDao) : CheckInBaseRequest<CheckInData>(checkInApi, settingsDao) {
    private var params: CheckInParams = CheckInParams()
    /**
     * Only the language and session id of params are copied into CheckInParamsNew; any other
     * fields of CheckInParams are not sent.
     */
    override fun createCall(token: String) = checkInApi.checkIn(token, CheckInParamsNew(params.language, params.sessionId))


    override fun shouldFetch(data: CheckInData?) = true

    override fun saveResult(data: CheckInData) {
    }

    override fun loadSaved(): CheckInData? {
        return null
    }

    fun setParams(params: CheckInParams): CheckInRequest {
        this.params = params
        return this
    }
}
