/*
 * Loads a flight booking through AirBookRequest on top of BaseBookingBound. The last successful
 * Booking is kept in a companion cache that all instances share, keyed by the params' hashCode.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Booking
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.booking.requests.AirBookRequest
import az.butaairways.app.repositories.bounds.params.BookParams
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AppExecutors

class AirBookBound(
    appExecutors: AppExecutors,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
) : BaseBookingBound<Booking>(appExecutors) {

    companion object {
        var resultCache: Booking? = null
        var resultCacheKey: Int = 0
    }

    fun getCachedData() = resultCache

    override fun fetch(params: BookingBaseParams?): Resource<Booking> {
        // params must be a BookParams; any other type throws ClassCastException here.
        return AirBookRequest(bookingApi, settingsDao).setParams(params as BookParams).fetch()
    }

    override fun getSavedData(): Booking? {
        // Hits only when a result exists and the current params hash equals the stored one, e.g. a
        // store under hash 42 followed by params hashing to 42. The initial key 0 cannot match
        // while resultCache is null.
        if (resultCache != null && resultCacheKey == getParams().hashCode()) {
            return resultCache
        }
        return null
    }

    override fun storeResult(data: Booking) {
        resultCache = data
        resultCacheKey = getParams().hashCode()
    }

    override fun additionalActions(data: Booking) {

    }
}
