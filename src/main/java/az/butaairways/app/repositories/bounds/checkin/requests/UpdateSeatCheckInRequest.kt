/*
 * Updates a passenger's seat during check-in through CheckInApi.updateSeat, using the token given
 * to createCall and the current UpdateSeatParams. The response is not kept: loadSaved gives null
 * and saveResult does nothing.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.UpdateSeat
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.UpdateSeatParams

import retrofit2.Call

class UpdateSeatCheckInRequest(
    private val checkInApi: CheckInApi,
    settingsDao: SettingsDao
) :
    CheckInBaseRequest<UpdateSeat>(checkInApi, settingsDao) {

    /**
     * Starts as an empty UpdateSeatParams, so a call can be built before setParams is used.
     */
    var params: UpdateSeatParams = UpdateSeatParams()

    override fun createCall(token: String): Call<UpdateSeat> {
        return checkInApi.updateSeat(token, params)
    }

    fun setParams(params: UpdateSeatParams): UpdateSeatCheckInRequest {
        this.params = params
        return this
    }

    override fun loadSaved(): UpdateSeat? {
        return null
    }

    override fun saveResult(data: UpdateSeat) {

    }

    /**
     * True for null, which is what loadSaved returns.
     */
    override fun shouldFetch(data: UpdateSeat?): Boolean {
        return data == null
    }


}
