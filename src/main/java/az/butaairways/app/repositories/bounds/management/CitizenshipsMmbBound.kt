/*
 * Fetches the citizenship list for a management session through CitizenshipsMmbRequest and keeps
 * one filtered copy in a companion cache that every instance shares. storeResult drops each entry
 * whose code is in Citizenships.exclude, then records the list with the current params.sessionId.
 * getSavedData returns that copy only while params.sessionId equals the stored key.
 */
package az.butaairways.app.repositories.bounds.management

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Citizenship
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.management.requests.CitizenshipsMmbRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AppExecutors

class CitizenshipsMmbBound(
    appExecutors: AppExecutors,
    private val managementApi:  ManagementApi,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
): BaseBookingBound<Citizenships>(appExecutors){

    /**
     * There is one slot for the whole process, so storing for a new session replaces the previous
     * session's list.
     */
    companion object {
        var resultCache: Citizenships? = null
        var resultCacheKey: String = ""
    }

    override fun fetch(params: BookingBaseParams?): Resource<Citizenships>  = CitizenshipsMmbRequest(managementApi, bookingApi, settingsDao)
        .setParams(params?: BookingBaseParams())
        .fetch()

    override fun getSavedData(): Citizenships?  {
        // A null sessionId never matches, because the stored key is a non-null String.
        return if (resultCache != null && resultCacheKey == params.sessionId) {
            resultCache
        } else {
            null
        }
    }

    override fun storeResult(data: Citizenships) {
        val res = ArrayList<Citizenship>()
        for (citizen in data.citizenships) {
            if (!(citizen.code in Citizenships.exclude)) {
                res.add(citizen)
            }
        }
        // The passed object is changed in place, so it and the cache hold the same filtered list.
        data.citizenships = res
        resultCache = data
        resultCacheKey = params.sessionId ?: ""
    }

    override fun additionalActions(data: Citizenships) {

    }
}
