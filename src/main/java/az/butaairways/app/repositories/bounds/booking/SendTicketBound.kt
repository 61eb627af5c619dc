/*
 * Runs the send-ticket request by giving SendTicketParams to a SendTicketRequest, built from the
 * booking API and settings DAO, and returns the resulting BookingBase. Like the other booking
 * bounds here, it keeps no state and its store and follow-up hooks are empty.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.booking.requests.SendTicketRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.SendTicketParams
import az.butaairways.app.tools.AppExecutors

class SendTicketBound (appExecutors: AppExecutors,
                  private val bookingApi: BookingApi,
                  private val settingsDao: SettingsDao
                  ) : BaseBookingBound<BookingBase>(appExecutors) {

    /**
     * Empty, so the returned BookingBase is not kept by this bound.
     */
    override fun storeResult(data: BookingBase) {

    }

    override fun additionalActions(data: BookingBase) {

    }

    override fun getSavedData(): BookingBase? {
       return null
    }

    /**
     * Params must be a non-null SendTicketParams, or the cast throws.
     */
    override fun fetch(params: BookingBaseParams?): Resource<BookingBase> {
        return SendTicketRequest(bookingApi, settingsDao)
                .setParams(params as SendTicketParams)
                .fetch()
    }
}
