/*
 * Fetches meal data for a management session through MealsMmbRequest and caches the last result in
 * a companion slot that all instances share, keyed by params.sessionId. getSavedData returns the
 * cached value only for the same session, and storeResult overwrites it without filtering.
 */
package az.butaairways.app.repositories.bounds.management

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.Meals
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.management.requests.MealsMmbRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.MealsParams
import az.butaairways.app.tools.AppExecutors

class MealsMmbBound(
    appExecutors: AppExecutors,
    private val managementApi:  ManagementApi,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
): BaseBookingBound<Meals>(appExecutors){

    companion object {
        var resultCache: Meals? = null
        var resultCacheKey: String = ""
    }

    /**
     * params must be a MealsParams; null or any other BookingBaseParams fails the cast and throws
     * before the request is built.
     */
    override fun fetch(params: BookingBaseParams?)  = MealsMmbRequest(managementApi, bookingApi, settingsDao)
        .setParams(params as MealsParams)
        .fetch()

    override fun getSavedData(): Meals? {
        return if (resultCache != null && resultCacheKey == params.sessionId) {
            resultCache
        } else {
            null
        }
    }

    override fun storeResult(data: Meals) {
        resultCache = data
        resultCacheKey = params.sessionId ?: ""
    }

    override fun additionalActions(data: Meals) {

    }
}
