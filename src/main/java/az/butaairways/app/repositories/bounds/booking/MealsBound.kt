/*
 * Loads meal options through MealsRequest and keeps the last result in a companion-object cache
 * keyed by booking session id. Unlike the citizenship list, nothing is filtered before storing.
 * getSavedData returns the cache only when params.sessionId equals the stored key, so after a
 * session change it returns null.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Meals
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.booking.requests.MealsRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.MealsParams
import az.butaairways.app.tools.AppExecutors

class MealsBound(
    appExecutors: AppExecutors,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
) : BaseBookingBound<Meals>(appExecutors) {

    override fun additionalActions(data: Meals) {
    }

    override fun getSavedData(): Meals? {
        return if (resultCache != null && resultCacheKey == params.sessionId) {
            resultCache
        } else null
    }

    override fun storeResult(data: Meals) {
        resultCache = data
        resultCacheKey = params.sessionId ?: ""
    }

    override fun fetch(params: BookingBaseParams?): Resource<Meals>? {
        val request = MealsRequest(bookingApi, settingsDao)
            .setParams(params as MealsParams)
        return request.fetch()
    }

    companion object {
        var resultCache: Meals? = null
        var resultCacheKey = ""
    }
}
