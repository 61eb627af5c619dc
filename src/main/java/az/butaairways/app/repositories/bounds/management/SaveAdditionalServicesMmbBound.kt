/*
 * Saves the additional services chosen for a management booking through
 * SaveAdditionalServicesMmbRequest and returns its SavingAdditionalServices result. Nothing is
 * cached: getSavedData always gives null and storeResult discards the data, so each call sends the
 * request again.
 */
package az.butaairways.app.repositories.bounds.management

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.SavingAdditionalServices
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.management.requests.SaveAdditionalServicesMmbRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.tools.AppExecutors

class SaveAdditionalServicesMmbBound(
    appExecutors: AppExecutors,
    private val managementApi:  ManagementApi,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
): BaseBookingBound<SavingAdditionalServices>(appExecutors) {

    /**
     * Anything but a ServicesParams, null included, throws on the cast before the request is
     * built.
     */
    override fun fetch(params: BookingBaseParams?)  = SaveAdditionalServicesMmbRequest(managementApi, bookingApi, settingsDao)
        .setParams(params as ServicesParams).fetch()


    override fun getSavedData(): SavingAdditionalServices? = null

    override fun storeResult(data: SavingAdditionalServices) {}

    override fun additionalActions(data: SavingAdditionalServices) {
    }
}
