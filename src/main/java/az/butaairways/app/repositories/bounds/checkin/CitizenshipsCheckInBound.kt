/*
 * Loads the list of citizenships for check-in via CitizenshipsCheckInRequest. The list is cached
 * in companion fields shared by all instances and keyed by session id. Codes listed in
 * Citizenships.exclude are removed just before caching.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.checkin.requests.CitizenshipsCheckInRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AppExecutors

class CitizenshipsCheckInBound(appExecutors: AppExecutors, private val checkInApi: CheckInApi, private val settingsDao : SettingsDao): BaseBookingBound<Citizenships>(appExecutors){

    companion object{
        var resultCache : Citizenships? = null
        /**
         * Session id of the cached list; empty until storeResult runs.
         */
        var resultCacheKey : String = ""
    }

    override fun fetch(params: BookingBaseParams?): Resource<Citizenships>? {
        return CitizenshipsCheckInRequest(checkInApi,settingsDao)
            .setParams((params?: BookingBaseParams()) )
            .fetch()
    }

    override fun additionalActions(data: Citizenships) {

    }

    override fun getSavedData(): Citizenships? {
        // A null sessionId never matches, since the stored key is a non-null String.
        if(resultCache != null && resultCacheKey == params.sessionId){
            return resultCache
        }

        return null
    }

    override fun storeResult(data: Citizenships) {
        // data is changed in place and is itself the cached object, so the excluded codes are gone
        // from it as well.
        val citizenships = data.citizenships.filter {
            !Citizenships.exclude.contains(it.code)
        }
        data.citizenships = citizenships
        resultCache = data
        resultCacheKey = params.sessionId?:""
    }

}
