/*
 * Saves additional services for a booking by passing ServicesParams to a
 * SaveAdditionalServicesRequest, built from the booking API and settings DAO, and returns its
 * SavingAdditionalServices result. The bound holds no state: the storing and follow-up hooks are
 * empty and it has no saved value.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.SavingAdditionalServices
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.booking.requests.SaveAdditionalServicesRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.tools.AppExecutors

class SaveAdditionalServicesBound (appExecutors: AppExecutors,
                                   private val bookingApi: BookingApi,
                                   private val settingsDao: SettingsDao
                                   ) : BaseBookingBound<SavingAdditionalServices>(appExecutors) {

    /**
     * Left empty, so the answer to a save is not kept by this bound.
     */
    override fun storeResult(data: SavingAdditionalServices) {

    }

    override fun additionalActions(data: SavingAdditionalServices) {
    }

    override fun getSavedData(): SavingAdditionalServices? {
        return null
    }

    /**
     * Params must be ServicesParams, the same type ServicesDataBound hands out; null or another
     * subtype makes the cast throw.
     */
    override fun fetch(params: BookingBaseParams?): Resource<SavingAdditionalServices> {
        return SaveAdditionalServicesRequest(bookingApi, settingsDao)
            .setParams(params as ServicesParams)
            .fetch()
    }
}
