/*
 * Builds the air booking call from the BookParams set through setParams and the token passed to
 * createCall. Nothing is kept: saveResult does nothing, loadSaved gives null and shouldFetch
 * answers true whatever it is passed.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.Booking
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.BookParams

class AirBookRequest(private val bookingApi: BookingApi, settingsDao: SettingsDao) :
        BookingRequest<Booking>(bookingApi, settingsDao) {

    private var params: BookParams = BookParams()

    override fun createCall(token: String) = bookingApi.getAirBook(token, params)

    fun setParams(params: BookParams): AirBookRequest {
        this.params = params
        return this
    }

    override fun saveResult(data: Booking) {
        // empty //
    }

    override fun loadSaved() = null

    override fun shouldFetch(data: Booking?) = true

}
