/*
 * Sends booking data for a management session through SendDataMmbRequest and returns the resulting
 * BookingBase. No result is cached: getSavedData always yields null and storeResult ignores its
 * data, so every call goes to the request.
 */
package az.butaairways.app.repositories.bounds.management

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.management.requests.SendDataMmbRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.SendDataMmbParams
import az.butaairways.app.tools.AppExecutors

class SendDataMmbBound(
    appExecutors: AppExecutors,
    private val managementApi: ManagementApi,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
): BaseBookingBound<BookingBase>(appExecutors) {

    /**
     * Only a SendDataMmbParams is accepted; null or any other params type throws on the cast.
     */
    override fun fetch(params: BookingBaseParams?) =
        SendDataMmbRequest(managementApi, bookingApi, settingsDao).setParams(params as SendDataMmbParams).fetch()

    override fun getSavedData(): BookingBase? = null

    override fun storeResult(data: BookingBase) {}

    override fun additionalActions(data: BookingBase) {
    }
}
