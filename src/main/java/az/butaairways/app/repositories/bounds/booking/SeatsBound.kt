/*
 * Loads a seat map as an AirMap by giving SeatMapParams to a SeatsRequest built from the booking
 * API and settings DAO. The map is neither cached nor post-processed, and no saved map is ever
 * returned.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.AirMap
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.booking.requests.SeatsRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.SeatMapParams
import az.butaairways.app.tools.AppExecutors

class SeatsBound (appExecutors: AppExecutors,
                  private val bookingApi: BookingApi,
                  private val settingsDao: SettingsDao
                  ) : BaseBookingBound<AirMap>(appExecutors) {

    override fun storeResult(data: AirMap) {

    }

    override fun additionalActions(data: AirMap) {
    }

    /**
     * Null here, because no AirMap is kept across calls.
     */
    override fun getSavedData(): AirMap? {
        return null
    }

    /**
     * The cast throws unless params is a non-null SeatMapParams.
     */
    override fun fetch(params: BookingBaseParams?): Resource<AirMap> {
        return SeatsRequest(bookingApi, settingsDao)
                .setParams(params as SeatMapParams)
                .fetch()
    }
}
