/*
 * Builds the check-in seat map call by passing the token given to createCall and a
 * SeatMapParamsNew, set beforehand, to CheckInApi.getSeatMap. Nothing is kept locally: loadSaved
 * yields null and saveResult drops the result.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.AirMap
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.SeatMapParamsNew

import retrofit2.Call

class SeatsCheckInRequest(
    private val checkInApi: CheckInApi,
    settingsDao: SettingsDao
) :
    CheckInBaseRequest<AirMap>(checkInApi, settingsDao) {

    var params: SeatMapParamsNew? = null

    override fun createCall(token: String): Call<AirMap> {
        // Params must be set through setParams or the property before createCall; otherwise a
        // plain Exception is thrown and no request is built.
        val params = this.params ?: throw Exception("No param inserted exception")
        return checkInApi.getSeatMap(token, params)
    }

    fun setParams(params: SeatMapParamsNew): SeatsCheckInRequest {
        this.params = params
        return this
    }

    override fun loadSaved(): AirMap? {
        return null
    }

    override fun saveResult(data: AirMap) {

    }

    /**
     * True for null, which is exactly what loadSaved returns.
     */
    override fun shouldFetch(data: AirMap?): Boolean {
        return data == null
    }


}
