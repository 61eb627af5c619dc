/*
 * Fetches meal options from the management API with a management token, using the MealsParams set
 * through setParams; results are neither saved nor loaded back.
 */
package az.butaairways.app.repositories.bounds.management.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.Meals
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.MealsParams
import retrofit2.Call

class MealsMmbRequest(managementApi: ManagementApi,
                      bookingApi: BookingApi,
                      settingsDao: SettingsDao
): ManagementRequest<Meals>(managementApi, bookingApi, settingsDao) {

    private val managementApi = managementApi
    var params = MealsParams()

    override fun createCall(token: String): Call<Meals> {
        return managementApi.meals(token, params)
    }

    fun setParams(params: MealsParams): MealsMmbRequest {
        this.params = params
        return this
    }

    override fun saveResult(data: Meals) {}

    /**
     * True only for null data; as loadSaved here always gives null, there is no cached Meals that
     * could skip a fetch.
     */
    override fun shouldFetch(data: Meals?) = data == null

    override fun loadSaved(): Meals? = null
}
