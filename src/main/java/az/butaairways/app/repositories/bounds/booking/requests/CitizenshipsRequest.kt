/*
 * Builds the citizenships call from BookingBaseParams and the token passed to createCall. Nothing
 * is cached here: loadSaved returns null, saveResult is empty and shouldFetch is true only for
 * null data.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.BookingBaseParams

class CitizenshipsRequest(private val bookingApi: BookingApi, settingsDao: SettingsDao) :
        BookingRequest<Citizenships>(bookingApi, settingsDao) {

    companion object {
        const val SAVE_PREFIX = "city"
    }

    var params: BookingBaseParams = BookingBaseParams()


    override fun createCall(token: String) = bookingApi.citizenShips(token, params)

    fun setParams(params: BookingBaseParams): CitizenshipsRequest {
        this.params = params
        return this
    }

    override fun saveResult(data: Citizenships) {
        // empty
    }

    override fun shouldFetch(data: Citizenships?) = data == null

    override fun loadSaved(): Citizenships? = null

    /**
     * Returns the constant prefix, the same for any params.
     */
    fun getKey() = SAVE_PREFIX
}
