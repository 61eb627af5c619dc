/*
 * Base for the management requests: it supplies the token side of BookingBaseRequest by logging in
 * through the booking API and tagging the token as the management type, while each subclass
 * supplies its own call, caching and params.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.Token
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.model.dto.Setting
import az.butaairways.app.repositories.bounds.BookingBaseRequest
import retrofit2.Call

abstract class ManagementRequest<R: BookingBase>(managementApi: ManagementApi,
                                                bookingApi: BookingApi,
                                                settingsDao: SettingsDao) : BookingBaseRequest<R>(settingsDao) {

    private val managementApi = managementApi
    private val bookingApi = bookingApi

    override fun loadToken(username: String, password: String): Call<Token> {
        return bookingApi.login(username, password)
    }

    /**
     * Every management request reports this same token type.
     */
    override fun getTokenType(): Setting.Type = Setting.Type.TOKEN_MANAGEMENT
}
