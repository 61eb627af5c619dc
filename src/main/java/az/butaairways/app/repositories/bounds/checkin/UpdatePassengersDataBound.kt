/*
 * Updates the passengers' document data and returns PassengersDocs. The result is kept in a
 * companion cache shared by all instances and keyed by the hash of the current params.
 * getSavedData returns the cached value only when the key matches, and storeResult records both.
 * additionalActions fills in missing passport objects.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.PassengersDocs
import az.butaairways.app.model.data.booking.PassportData
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.checkin.requests.UpdatePassengersDataRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.UpdatePassengersDataParams
import az.butaairways.app.tools.AppExecutors

class UpdatePassengersDataBound(
    appExecutors: AppExecutors,
    private val checkInApi: CheckInApi,
    private val settingsDao: SettingsDao
) :
    BaseBookingBound<PassengersDocs>(appExecutors) {

    companion object {
        var resultCache: PassengersDocs? = null
        var resultCacheKey: Int = 0
    }

    /**
     * Returns the last stored result whatever params it was fetched with, unlike getSavedData.
     */
    fun getCachedData(): PassengersDocs? {
        return resultCache
    }

    override fun fetch(params: BookingBaseParams?): Resource<PassengersDocs> {
        return UpdatePassengersDataRequest(checkInApi, settingsDao)
            .setParams(params as UpdatePassengersDataParams).fetch()
    }

    override fun getSavedData(): PassengersDocs? {
        // For example, a result stored under params with hash 42 is returned only while the
        // current params also hash to 42. Otherwise the method returns null.
        if (resultCache != null && resultCacheKey == params.hashCode()) return resultCache
        return null
    }

    override fun storeResult(data: PassengersDocs) {
        resultCache = data
        resultCacheKey = params.hashCode()
    }

    override fun additionalActions(data: PassengersDocs) {
        // Replaces a null passportData with an empty PassportData for each passenger and for any
        // infant attached to one. Existing passport data is left untouched.
        for (passengerInfo in data.passengers) {
            if (passengerInfo.passportData == null) {
                passengerInfo.passportData = PassportData()
            }
            passengerInfo.infant?.let {
                if (it.passportData == null) it.passportData = PassportData()
            }
        }
    }
}
