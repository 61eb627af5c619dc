/*
 * Shared base for the check-in requests. It plugs the check-in login endpoint and the check-in
 * token type into BookingBaseRequest, so each subclass only supplies its own call, fetch rule and
 * caching.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.Token
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.model.dto.Setting
import az.butaairways.app.repositories.bounds.BookingBaseRequest
import retrofit2.Call

abstract class CheckInBaseRequest<R : BookingBase>(private val checkInApi: CheckInApi,
                                                   settingsDao: SettingsDao) : BookingBaseRequest<R>(settingsDao) {
    /**
     * Only builds the Retrofit call from the credentials; the call is not executed here.
     */
    override fun loadToken(username: String, password: String): Call<Token> {
        return checkInApi.login(username, password)
    }

    override fun getTokenType() = Setting.Type.TOKEN_CHECK_IN
}
