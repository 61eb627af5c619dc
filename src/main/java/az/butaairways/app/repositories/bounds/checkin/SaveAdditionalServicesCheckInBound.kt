/*
 * Sends the passengers' chosen additional services during check-in and returns the updated
 * booking. Each fetch builds a new SaveAdditionalServicesCheckInRequest that shares the bound's
 * CheckInApi and SettingsDao. No result is cached or post-processed, because getSavedData always
 * returns null and the store and additional-action hooks are empty.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.checkin.requests.SaveAdditionalServicesCheckInRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.ServicesCheckInParams
import az.butaairways.app.tools.AppExecutors

class SaveAdditionalServicesCheckInBound(
    appExecutors: AppExecutors,
    private val checkInApi: CheckInApi,
    private val settingsDao: SettingsDao
) :
    BaseBookingBound<BookingBase>(appExecutors) {

    override fun fetch(params: BookingBaseParams?): Resource<BookingBase> {
        // The cast requires a ServicesCheckInParams. A null value or another params subtype throws
        // here instead of reaching the API.
        return SaveAdditionalServicesCheckInRequest(checkInApi, settingsDao)
            .setParams(params as ServicesCheckInParams).fetch()
    }

    override fun additionalActions(data: BookingBase) {

    }

    override fun getSavedData(): BookingBase? {
        return null
    }

    override fun storeResult(data: BookingBase) {
    }
}
