/*
 * Looks up passengers and flights for check-in, passing its params object straight to the API.
 * shouldFetch ignores its argument and always returns true. Because saveResult is empty and
 * loadSaved returns null, no earlier response is ever reused.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.FindPassengersAndFlights
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.FindPassengersAndFlightsParams
import retrofit2.Call

class FindPassengersAndFlightsRequest(private val checkInApi: CheckInApi,
                                      settingsDao: SettingsDao) : CheckInBaseRequest<FindPassengersAndFlights>(checkInApi, settingsDao) {

    /**
     * This field is private, so setParams is the only way to replace the default instance before
     * createCall sends it.
     */
    private var params: FindPassengersAndFlightsParams = FindPassengersAndFlightsParams()

    override fun createCall(token: String): Call<FindPassengersAndFlights> {
        return checkInApi.findPassengersAndFlights(token, params)
    }

    override fun shouldFetch(data: FindPassengersAndFlights?) = true

    override fun saveResult(data: FindPassengersAndFlights) {
    }

    override fun loadSaved(): FindPassengersAndFlights? {
        return null
    }

    fun setParams(params: FindPassengersAndFlightsParams): FindPassengersAndFlightsRequest {
        this.params = params
        return this
    }
}
