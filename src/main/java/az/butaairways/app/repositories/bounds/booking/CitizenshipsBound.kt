/*
 * Loads the citizenship list through CitizenshipsRequest and keeps one result in a
 * companion-object cache keyed by booking session id. storeResult removes every entry whose code
 * is in Citizenships.exclude before caching. getSavedData hands the cached list back only while
 * params.sessionId matches the stored key.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.booking.requests.CitizenshipsRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AppExecutors

class CitizenshipsBound(
    appExecutors: AppExecutors,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
) : BaseBookingBound<Citizenships>(appExecutors) {

    override fun additionalActions(data: Citizenships) {
    }

    override fun getSavedData(): Citizenships? {
        return if (resultCache != null && resultCacheKey == params.sessionId) {
            resultCache
        } else null
    }

    override fun storeResult(data: Citizenships) {
        data.citizenships = data.citizenships.filter { !Citizenships.exclude.contains(it.code) }
        resultCache = data
        resultCacheKey = params.sessionId ?: ""
    }

    override fun fetch(params: BookingBaseParams?): Resource<Citizenships>? {
        val request = CitizenshipsRequest(bookingApi, settingsDao)
            .setParams(params ?: BookingBaseParams())
        return request.fetch()
    }

    /**
     * Shared by every CitizenshipsBound instance, so a new instance for the same session reuses
     * the last stored list.
     */
    companion object {
        var resultCache: Citizenships? = null
        var resultCacheKey = ""
    }
}
