/*
 * Fetches the citizenship list from the management API with a management token for the booking in
 * params, keeping no local copy: saveResult is empty and loadSaved returns null.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import retrofit2.Call

class CitizenshipsMmbRequest(managementApi: ManagementApi,
                             bookingApi: BookingApi,
                             settingsDao: SettingsDao)
    : ManagementRequest<Citizenships>(managementApi, bookingApi, settingsDao) {

    private val managementApi = managementApi
    var params = BookingBaseParams()

    private var key: String = ""

    fun setKey(key: String) {
        this.key = key;
    }

    override fun createCall(token: String): Call<Citizenships> {
        return managementApi.citizenShips(token, params)
    }

    /**
     * Replaces params by reference and returns this so calls can chain; createCall sends the
     * object held at the moment it runs.
     */
    fun setParams(params: BookingBaseParams): CitizenshipsMmbRequest {
        this.params = params

        return this
    }

    override fun saveResult(data: Citizenships) {}

    /**
     * A fetch is requested only when the supplied data is null.
     */
    override fun shouldFetch(data: Citizenships?) = data == null

    override fun loadSaved(): Citizenships? = null

    fun getKey(): String {
        return SAVE_PREFIX
    }

    companion object {
        const val SAVE_PREFIX = "city"
    }
}
