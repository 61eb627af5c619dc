/*
 * Builds the fare price call from AirPriceParams and the token passed to createCall. Until
 * setParams is called, the request uses a default AirPriceParams(). No result is kept: saveResult
 * is empty, loadSaved returns null and shouldFetch returns true for any input.
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.BookingFare
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.AirPriceParams

class AirFarePriceRequest(private val bookingApi: BookingApi, settingsDao: SettingsDao) :
        BookingRequest<BookingFare>(bookingApi, settingsDao) {

    private var params: AirPriceParams = AirPriceParams()

    override fun createCall(token: String) = bookingApi.getAirFarePrice(token, params)

    fun setParams(params: AirPriceParams): AirFarePriceRequest {
        this.params = params
        return this
    }

    override fun saveResult(data: BookingFare) {
        // empty //
    }

    override fun loadSaved(): BookingFare? = null

    override fun shouldFetch(data: BookingFare?): Boolean = true

}
