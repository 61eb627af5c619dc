/*
 * Hands out one ServicesParams object that is reused while the travelers list keeps the same hash
 * code. When the hash changes, the object is replaced with a fresh one.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.repositories.bounds.params.TravelersInfo

class ServicesDataBound {

    fun getServicesParams(travelersInfo: List<TravelersInfo>): ServicesParams {
        val result: ServicesParams
        if (resultCache != null && resultCacheKey == travelersInfo.hashCode()) {
            result = resultCache ?: ServicesParams()
        } else {
            result = ServicesParams()
        }
        // Example: two calls with equal lists return the same object, so fields set after the
        // first call persist.
        resultCache = result
        resultCacheKey = travelersInfo.hashCode()
        return result
    }

    companion object {
        var resultCache: ServicesParams? = null
        var resultCacheKey = 0
    }
}
