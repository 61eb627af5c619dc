/*
 * Loads baggage options through BaggageRequest. The last successful Baggage is cached in a
 * companion object, keyed by booking session id rather than by the whole params.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Baggage
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.booking.requests.BaggageRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AppExecutors

class BaggageBound(
    appExecutors: AppExecutors,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
) : BaseBookingBound<Baggage>(appExecutors) {

    override fun fetch(params: BookingBaseParams?): Resource<Baggage> {
        // Null params fall back to default BookingBaseParams.
        return BaggageRequest(bookingApi, settingsDao).setParams(params ?: BookingBaseParams()).fetch()
    }

    override fun getSavedData(): Baggage? {
        // A null sessionId never equals the stored String key, so it always misses the cache.
        if (resultCache != null && resultCacheKey == getParams().sessionId) {
            return resultCache
        }
        return null
    }

    override fun storeResult(data: Baggage) {
        resultCache = data
        // A missing session id is stored as an empty key.
        resultCacheKey = getParams().sessionId ?: ""
    }

    override fun additionalActions(data: Baggage) {

    }

    companion object {
        var resultCache: Baggage? = null
        var resultCacheKey: String = ""
    }
}
