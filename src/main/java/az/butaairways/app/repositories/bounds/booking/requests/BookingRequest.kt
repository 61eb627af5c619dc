/*
 * Base for the booking requests. It ties BookingBaseRequest's token handling to bookingApi.login
 * and tags the token as Setting.Type.TOKEN, leaving createCall and the cache hooks to subclasses.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.model.dto.Setting
import az.butaairways.app.repositories.bounds.BookingBaseRequest

abstract class BookingRequest<R : BookingBase>(private val bookingApi: BookingApi, settingsDao: SettingsDao) :
        BookingBaseRequest<R>(settingsDao) {

    override fun loadToken(username: String, password: String) = bookingApi.login(username, password)

    override fun getTokenType() = Setting.Type.TOKEN

}
