/*
 * Requests the seat map for a managed booking from ManagementApi.getSeatMap, passing the token
 * given to createCall and the SeatMapParams stored by setParams. No result is cached: loadSaved
 * returns null and saveResult ignores the AirMap it receives.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.AirMap
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.SeatMapParams
import retrofit2.Call

class SeatsMmbRequest(private val managementApi: ManagementApi, bookingApi: BookingApi, settingsDao: SettingsDao) : ManagementRequest<AirMap>(managementApi, bookingApi, settingsDao) {
    var params = SeatMapParams()

    override fun createCall(token: String): Call<AirMap> = managementApi.getSeatMap(token, params)

    /**
     * Returns this so the setter can be chained.
     */
    fun setParams(params: SeatMapParams): SeatsMmbRequest {
        this.params = params
        return this
    }

    override fun loadSaved(): AirMap? {
        return null
    }

    override fun saveResult(data: AirMap) {

    }

    override fun shouldFetch(data: AirMap?): Boolean = data == null
}
