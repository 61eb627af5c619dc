/*
 * Fetches fare pricing through AirFarePriceRequest. The last successful BookingFare is kept in a
 * companion cache, shared across instances, and reused while the params hash matches.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingFare
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.booking.requests.AirFarePriceRequest
import az.butaairways.app.repositories.bounds.params.AirPriceParams
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AppExecutors

class AirFarePriceBound(
    appExecutors: AppExecutors,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
) : BaseBookingBound<BookingFare>(appExecutors) {

    override fun fetch(params: BookingBaseParams?): Resource<BookingFare> {
        // Expects AirPriceParams; any other params type fails with ClassCastException.
        return AirFarePriceRequest(bookingApi, settingsDao).setParams(params as AirPriceParams).fetch()
    }

    override fun getSavedData(): BookingFare? {
        if (resultCache != null && resultCacheKey == getParams().hashCode()) {
            return resultCache
        }
        return null
    }

    override fun storeResult(data: BookingFare) {
        resultCache = data
        // Storing replaces the single cached fare. Going from params A to B and back to A
        // therefore fetches A again.
        resultCacheKey = getParams().hashCode()
    }

    override fun additionalActions(data: BookingFare) {}

    fun getCachedData() = resultCache

    /**
     * Static state that lasts for the process and is visible to every AirFarePriceBound.
     */
    companion object {
        var resultCache: BookingFare? = null
        var resultCacheKey: Int = 0
    }
}
