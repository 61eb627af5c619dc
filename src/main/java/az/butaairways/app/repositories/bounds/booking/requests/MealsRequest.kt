/*
 * Requests the meal options from BookingApi.meals, using the MealsParams given through setParams
 * and the token passed to createCall. Nothing is kept locally: loadSaved returns null and
 * saveResult stores nothing.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.Meals
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.MealsParams
import retrofit2.Call

class MealsRequest(
    private val bookingApi: BookingApi,
    settingsDao: SettingsDao
) : BookingRequest<Meals>(bookingApi, settingsDao) {

    var params = MealsParams()

    override fun shouldFetch(data: Meals?): Boolean {
        return data == null
    }

    override fun createCall(token: String): Call<Meals> {
        return bookingApi.meals(token, params)
    }

    override fun loadSaved(): Meals? {
        return null
    }

    override fun saveResult(data: Meals) {
    }

    /**
     * Replaces params and returns this so the setup can be chained.
     */
    fun setParams(params: MealsParams): MealsRequest {
        this.params = params
        return this
    }
}
