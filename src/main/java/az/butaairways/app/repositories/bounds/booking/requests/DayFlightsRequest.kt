/*
 * Fetches flights for a single day from BookingApi.dayFlights, sending the token given to
 * createCall and the WeekFlightsParams set beforehand. No local copy is ever used: shouldFetch
 * returns true whatever data it gets, loadSaved returns null and saveResult stores nothing.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import retrofit2.Call

class DayFlightsRequest(
    private val bookingApi: BookingApi,
    settingsDao: SettingsDao
) :
    BookingRequest<BookingFlight>(bookingApi, settingsDao) {

    /**
     * Starts as empty defaults, so setParams must run before createCall or the call carries these
     * defaults.
     */
    private var params = WeekFlightsParams()

    override fun createCall(token: String): Call<BookingFlight> {
        return bookingApi.dayFlights(token, params)
    }

    fun setParams(params: WeekFlightsParams):DayFlightsRequest{
        this.params = params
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
