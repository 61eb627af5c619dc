/*
 * Sends boarding-ticket data through CheckInApi.sendData using the token handed to createCall and
 * the current SendDataParams. Results are not cached: loadSaved returns null and saveResult
 * ignores the data.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.SendDataParams

import retrofit2.Call

class SendBoardingTicketRequest(
    private val checkInApi: CheckInApi,
    settingsDao: SettingsDao
) :
    CheckInBaseRequest<BookingBase>(checkInApi, settingsDao) {

    /**
     * Defaults to an empty SendDataParams, so createCall still builds a request when setParams was
     * never called.
     */
    var params: SendDataParams = SendDataParams()

    override fun createCall(token: String): Call<BookingBase> {
        return checkInApi.sendData(token, params)
    }

    /**
     * Returns this so configuration can be chained onto construction.
     */
    fun setParams(params: SendDataParams): SendBoardingTicketRequest {
        this.params = params
        return this
    }

    override fun loadSaved(): BookingBase? {
        return null
    }

    override fun saveResult(data: BookingBase) {

    }

    override fun shouldFetch(data: BookingBase?): Boolean {
        return data == null
    }


}
