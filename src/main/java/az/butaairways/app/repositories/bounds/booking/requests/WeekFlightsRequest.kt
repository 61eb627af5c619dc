/*
 * Fetches flights for a week from BookingApi.weekFlights using the token from createCall and the
 * params from setParams. shouldFetch returns true whatever data it gets, and nothing is loaded or
 * saved locally.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import retrofit2.Call

class WeekFlightsRequest(
    private val bookingApi: BookingApi,
    settingsDao: SettingsDao
) :
    BookingRequest<BookingFlight>(bookingApi, settingsDao) {

    private var params = WeekFlightsParams()

    override fun createCall(token: String): Call<BookingFlight> {
        return bookingApi.weekFlights(token, params)
    }

    fun setParams(params: WeekFlightsParams): WeekFlightsRequest {
        this.params = params
        // Runs after the assignment, so it writes into the caller's own WeekFlightsParams object
        // too, overwriting any sessionId it carried.
        this.params.sessionId = "SESSION_ID"
        return this
    }

    override fun shouldFetch(data: BookingFlight?): Boolean {
        return true
    }

    override fun loadSaved(): BookingFlight? {
        return null
    }

    override fun saveResult(data: BookingFlight) {
    }
}
