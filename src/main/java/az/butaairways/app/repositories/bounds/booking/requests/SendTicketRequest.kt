/*
 * Asks the server through BookingApi.sendTicketsEmail to e-mail the tickets, using
 * SendTicketParams from setParams and the token from createCall. The reply is the common
 * BookingBase type and is neither stored nor looked up locally.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.SendTicketParams
import retrofit2.Call

class SendTicketRequest(
    private val bookingApi: BookingApi,
    settingsDao: SettingsDao
) : BookingRequest<BookingBase>(bookingApi, settingsDao) {

    /**
     * The object passed to setParams is kept by reference, so later changes the caller makes to it
     * reach the call.
     */
    var params = SendTicketParams()

    override fun shouldFetch(data: BookingBase?): Boolean {
        return data == null
    }

    override fun createCall(token: String): Call<BookingBase> {
        return bookingApi.sendTicketsEmail(token, params)
    }

    override fun loadSaved(): BookingBase? {
        return null
    }

    override fun saveResult(data: BookingBase) {
    }

    fun setParams(params: SendTicketParams): SendTicketRequest {
        this.params = params
        return this
    }
}
