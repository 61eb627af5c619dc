/*
 * Loads baggage data for booking management via BaggageMmbRequest. The last result is cached in
 * companion fields shared by all instances, keyed by session id.
 */
package az.butaairways.app.repositories.bounds.management

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BaggageMmb
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.management.requests.BaggageMmbRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AppExecutors

class BaggageMmbBound(appExecutors: AppExecutors,
                      private val managementApi: ManagementApi,
                      private val bookingApi: BookingApi,
                      private val settingsDao: SettingsDao) :
        BaseBookingBound<BaggageMmb>(appExecutors) {


    /**
     * A null params is replaced by a default BookingBaseParams, so the request always receives an
     * object.
     */
    override fun fetch(params: BookingBaseParams?): Resource<BaggageMmb> {
        return BaggageMmbRequest(managementApi, bookingApi, settingsDao)
                .setParams(params?:BookingBaseParams())
                .fetch()
    }

    /**
     * Hits only when the stored session id equals the current one. A null current session id never
     * matches, since the stored key is a non-null string.
     */
    override fun getSavedData(): BaggageMmb? = if(resultCacheKey==params.sessionId) resultCache else null

    override fun storeResult(data: BaggageMmb) {
        resultCache= data
        resultCacheKey = params.sessionId?:""
    }

    override fun additionalActions(data: BaggageMmb) {

    }

    companion object{
        var resultCache:BaggageMmb? = null
        var resultCacheKey:String = ""
    }
}
