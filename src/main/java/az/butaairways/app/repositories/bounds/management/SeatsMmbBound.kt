/*
 * Loads the seat map for a management booking through SeatsMmbRequest and keeps no copy of it.
 * getSavedData always returns null and storeResult does nothing, so each call builds and runs a
 * new request.
 */
package az.butaairways.app.repositories.bounds.management

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.AirMap
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.management.requests.SeatsMmbRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.SeatMapParams
import az.butaairways.app.tools.AppExecutors

class SeatsMmbBound(
    appExecutors: AppExecutors,
    private val managementApi:  ManagementApi,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
): BaseBookingBound<AirMap>(appExecutors) {

    /**
     * params must be a SeatMapParams; null or another subtype throws on the cast.
     */
    override fun fetch(params: BookingBaseParams?)  = SeatsMmbRequest(managementApi, bookingApi, settingsDao)
        .setParams(params as SeatMapParams).fetch()

    override fun getSavedData(): AirMap? = null

    override fun storeResult(data: AirMap) {}

    override fun additionalActions(data: AirMap) {
    }
}
