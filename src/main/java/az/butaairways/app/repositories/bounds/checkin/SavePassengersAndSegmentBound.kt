/*
 * Saves the check-in passenger and segment selection and returns the resulting booking. Callers
 * can set the params and a language string in one chained call. fetch wraps the params in a new
 * SavePassengersAndSegmentRequest each time. Nothing is kept locally, because getSavedData returns
 * null and storeResult does nothing.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.checkin.requests.SavePassengersAndSegmentRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.SavePassengersAndParamsParams
import az.butaairways.app.tools.AppExecutors

class SavePassengersAndSegmentBound(
    appExecutors: AppExecutors,
    private val checkInApi: CheckInApi,
    private val settingsDao: SettingsDao
) :
    BaseBookingBound<BookingBase>(appExecutors) {

    /**
     * Starts empty and is replaced only by the two-argument setParams.
     */
    private var lang:String = ""

    override fun fetch(params: BookingBaseParams?): Resource<BookingBase> {
        // params must be a SavePassengersAndParamsParams. A null value or another type makes the
        // cast throw.
        return SavePassengersAndSegmentRequest(checkInApi, settingsDao)
            .setParams(params as SavePassengersAndParamsParams).fetch()
    }

    fun setParams(params: BookingBaseParams, lang: String): SavePassengersAndSegmentBound {
        // Calls the inherited one-argument setParams, so the base class stores the params as
        // usual. The method returns this so that the call can be chained.
        this.setParams(params)
        this.lang = lang
        return this
    }

    override fun additionalActions(data: BookingBase) {
    }

    override fun getSavedData(): BookingBase? {
        return null
    }

    override fun storeResult(data: BookingBase) {

    }
}
