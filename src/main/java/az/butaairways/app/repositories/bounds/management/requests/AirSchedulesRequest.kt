/*
 * Fetches air schedules from the management API with a management token and keeps nothing:
 * saveResult discards the data, loadSaved returns null and shouldFetch always returns true.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.AirSchedules
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.AirScheduleParams
import retrofit2.Call

class AirSchedulesRequest(
    managementApi: ManagementApi,
    bookingApi: BookingApi,
    settingsDao: SettingsDao): ManagementRequest<AirSchedules>(managementApi, bookingApi, settingsDao) {

    private val managementApi = managementApi
    /**
     * createCall sends whichever params object is held when it runs, so call setParams beforehand;
     * the object is held by reference, so later edits to it still reach the call.
     */
    private var params = AirScheduleParams()

    override fun createCall(token: String): Call<AirSchedules> {
        return managementApi.getAirSchedules(token, params)
    }

    override fun shouldFetch(data: AirSchedules?): Boolean {
        return true
    }

    fun setParams(params: AirScheduleParams): AirSchedulesRequest {
        this.params = params
        return this
    }

    override fun saveResult(data: AirSchedules) {}

    override fun loadSaved(): AirSchedules? {
        return null
    }
}
