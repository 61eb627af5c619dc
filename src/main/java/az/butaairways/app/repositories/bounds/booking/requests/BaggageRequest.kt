/*
 * Builds the baggage price call from BookingBaseParams and the token passed to createCall.
 * loadSaved returns null and saveResult is empty, so no result is stored here; shouldFetch is true
 * only when given null data.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.Baggage
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.BookingBaseParams

class BaggageRequest(private val bookingApi: BookingApi, settingsDao: SettingsDao) :
        BookingRequest<Baggage>(bookingApi, settingsDao) {

    var params: BookingBaseParams = BookingBaseParams()


    override fun createCall(token: String) = bookingApi.getBaggagePrice(token, params)

    fun setParams(params: BookingBaseParams): BaggageRequest {
        this.params = params
        return this
    }

    override fun saveResult(data: Baggage) {
        // empty //
    }

    override fun loadSaved(): Baggage? = null

    override fun shouldFetch(data: Baggage?) = data == null

}
