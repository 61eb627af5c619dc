/*
 * Obtains a management Session through SessionMmbRequest and caches nothing. getSavedData always
 * returns null and storeResult keeps no data, so each call creates a new request.
 */
package az.butaairways.app.repositories.bounds.management

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.booking.Session
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.management.requests.SessionMmbRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AppExecutors

class SessionMmbBound(
    appExecutors: AppExecutors,
    private val managementApi: ManagementApi,
    private val bookingApi: BookingApi,
    private val settingsDao: SettingsDao
): BaseBookingBound<Session>(appExecutors) {

    /**
     * The params argument is ignored: the request is built without setParams, so no caller values
     * reach it.
     */
    override fun fetch(params: BookingBaseParams?) =
        SessionMmbRequest(managementApi, bookingApi, settingsDao).fetch()

    override fun getSavedData(): Session? = null

    override fun storeResult(data: Session) {}

    override fun additionalActions(data: Session) {
    }
}
