/*
 * Fetches tickets from BookingApi.getTickets and returns them as Tickets, with no local cache. It
 * takes the same PaymentStatusParams type as PaymentStatusRequest, so one params object can serve
 * both calls.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.Tickets
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import retrofit2.Call

class TicketsRequest(
    private val bookingApi: BookingApi,
    settingsDao: SettingsDao
) : BookingRequest<Tickets>(bookingApi, settingsDao) {

    /**
     * Replaced only by setParams or direct assignment; createCall reads it at the moment the call
     * is built.
     */
    var params = PaymentStatusParams()

    override fun shouldFetch(data: Tickets?): Boolean {
        return data == null
    }

    override fun createCall(token: String): Call<Tickets> {
        return bookingApi.getTickets(token, params)
    }

    override fun loadSaved(): Tickets? {
        return null
    }

    override fun saveResult(data: Tickets) {
    }

    fun setParams(params: PaymentStatusParams): TicketsRequest {
        this.params = params
        return this
    }
}
