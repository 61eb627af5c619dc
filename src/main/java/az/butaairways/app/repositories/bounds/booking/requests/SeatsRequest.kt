/*
 * Loads the seat map as an AirMap from BookingApi.getSeatMap, with the SeatMapParams given to
 * setParams and the token given to createCall. No seat map is kept between requests: loadSaved
 * gives null and saveResult ignores the response.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.AirMap
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.SeatMapParams
import retrofit2.Call

class SeatsRequest(
    private val bookingApi: BookingApi,
    settingsDao: SettingsDao
) : BookingRequest<AirMap>(bookingApi, settingsDao) {

    var params = SeatMapParams()

    override fun shouldFetch(data: AirMap?): Boolean {
        return data == null
    }

    override fun createCall(token: String): Call<AirMap> {
        return bookingApi.getSeatMap(token, params)
    }

    override fun loadSaved(): AirMap? {
        return null
    }

    override fun saveResult(data: AirMap) {
    }

    /**
     * Returns this so setting params can be chained into the request.
     */
    fun setParams(params: SeatMapParams): SeatsRequest {
        this.params = params
        return this
    }
}
