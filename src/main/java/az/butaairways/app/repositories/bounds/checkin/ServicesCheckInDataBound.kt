/*
 * Hands out a ServicesParams for a passenger list and reuses the same object while the list's hash
 * stays the same.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.repositories.bounds.params.ServicesParams

class ServicesCheckInDataBound {

    companion object {
        /**
         * Lives in the companion object, so every instance shares this one cache.
         */
        var resultCache: ServicesParams? = null
        var resultCacheKey: Int = 0
    }

    // Reuses the cached params while the passenger list stays the same
    fun getServicesParams(passengers: List<PassengerInfo>): ServicesParams {
        val result: ServicesParams =
            if (resultCache != null && resultCacheKey == passengers.hashCode())
                // The elvis is needed because a mutable companion var cannot be smart-cast. For
                // example, a second call with an equal list returns the same object, while a
                // changed list gets a new ServicesParams that replaces the cache.
                resultCache ?: ServicesParams() else ServicesParams()
        resultCache = result
        resultCacheKey = passengers.hashCode()
        return result
    }
}
