/*
 * Fetches active-flight data from the management API with a management token and keeps no local
 * copy: saveResult does nothing, loadSaved returns null and shouldFetch always asks for a fetch.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.ActiveFlight
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.ActiveFlightParams
import retrofit2.Call

class ActiveFlightRequest(managementApi: ManagementApi,
                          bookingApi: BookingApi,
                          settingsDao: SettingsDao): ManagementRequest<ActiveFlight>(managementApi, bookingApi, settingsDao) {

    private val managementApi = managementApi
    /**
     * createCall reads this field when it builds the call, so setParams must run first or default
     * params are sent.
     */
    private var params = ActiveFlightParams()

    override fun createCall(token: String): Call<ActiveFlight> {
        return managementApi.getActiveFlightRequest(token, params)
    }

    override fun shouldFetch(data: ActiveFlight?): Boolean {
        return true
    }

    /**
     * Returns this so the call can be chained.
     */
    fun setParams(params: ActiveFlightParams): ActiveFlightRequest {
        this.params = params
        return this
    }

    override fun saveResult(data: ActiveFlight) {}

    override fun loadSaved(): ActiveFlight? {
        return null
    }
}
