/*
 * Submits changed passport data for a booking through ChangePassportDataRequest, with no caching
 * or post-processing: no saved data is ever offered, and the store and follow-up hooks do nothing.
 */
package az.butaairways.app.repositories.bounds.management

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.management.requests.ChangePassportDataRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.ChangePassportDataParams
import az.butaairways.app.tools.AppExecutors

class ChangePassportDataBound(appExecutors: AppExecutors,
                              private val managementApi: ManagementApi,
                              private val bookingApi: BookingApi,
                              private val settingsDao: SettingsDao) :
        BaseBookingBound<BookingBase>(appExecutors) {

    /**
     * Params must be a ChangePassportDataParams. A different type or null makes the cast throw
     * before any request is built.
     */
    override fun fetch(params: BookingBaseParams?) =
        ChangePassportDataRequest(managementApi, bookingApi, settingsDao)
                .setParams(params as ChangePassportDataParams)
                .fetch()


    /**
     * Returning null means there is never a cached result to offer.
     */
    override fun getSavedData():BookingBase? = null

    override fun storeResult(data: BookingBase) {

    }

    override fun additionalActions(data: BookingBase) {

    }
}
