/*
 * Requests the citizenship list through the check-in API using base booking params. No result is
 * cached: saveResult ignores the data and loadSaved returns null, while shouldFetch asks for a
 * fetch only when handed null.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import retrofit2.Call

class CitizenshipsCheckInRequest(private val checkInApi: CheckInApi,
                                 settingsDao: SettingsDao) : CheckInBaseRequest<Citizenships>(checkInApi, settingsDao) {

    /**
     * Sent unchanged as the body of citizenShips. setParams swaps in a whole new object and
     * returns this for chaining.
     */
    var params = BookingBaseParams()

    companion object {
        const val SAVE_PREFIX = "city"
    }

    var key: String = ""
        get() {
            return SAVE_PREFIX
        }
        set(value) {
            field = value
        }

    override fun createCall(token: String): Call<Citizenships> {
        return checkInApi.citizenShips(token, params)
    }

    override fun shouldFetch(data: Citizenships?) = data == null

    override fun saveResult(data: Citizenships) {
    }

    override fun loadSaved(): Citizenships? {
        return null
    }

    fun setParams(params: BookingBaseParams): CitizenshipsCheckInRequest {
        this.params = params
        return this
    }
}
