/*
 * Saves the chosen passengers and flight segment for a check-in session. createCall copies the
 * stored SavePassengersAndParamsParams into the newer request model field by field, then posts it.
 * Nothing is cached, and shouldFetch always returns true.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.azal.app.model.data.booking.newmodel.FligthSegmentNew
import az.azal.app.model.data.booking.newmodel.PassangerInfoNew
import az.azal.app.model.data.booking.newmodel.SavePassengersAndParamsParamsNew
import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.SavePassengersAndParamsParams
import retrofit2.Call

class SavePassengersAndSegmentRequest(private val checkInApi: CheckInApi,
                                      settingsDao: SettingsDao) : CheckInBaseRequest<BookingBase>(checkInApi, settingsDao) {

    private var params: SavePassengersAndParamsParams = SavePassengersAndParamsParams()

    override fun createCall(token: String): Call<BookingBase> {
        // A fresh request object is built on every call, so each call reflects the params as they
        // are at that moment.
        val requestParams=SavePassengersAndParamsParamsNew()
        // A null passenger list stays null. Otherwise each passenger maps one to one, with rph
        // turned into its string form and a null birth date sent as an empty string.
        requestParams.passengerInfos=params.passengerInfos?.map {
            PassangerInfoNew(it.rph.toString(),it.code,it.givenName,it.tktNumber,it.surname,it.birthDate ?: "")
        }
        // This works like a null-safe map: a missing segment gives a null segment, and a present
        // one has its rph turned into a string, just as for passengers.
        requestParams.segment= params.segment.let {
            if (it != null) {
                FligthSegmentNew(it.arrivalDateTime,it.arrivalAirportCode,it.departureDateTime,it.departureAirportCode,it.rph.toString(),it.flightNumber)
            } else {
                null
            }
        }
        requestParams.sessionId=params.sessionId
        return checkInApi.savePassengersAndSegments(token, requestParams)
    }

    override fun shouldFetch(data: BookingBase?) = true

    override fun saveResult(data: BookingBase) {
    }

    override fun loadSaved(): BookingBase? {
        return null
    }

    fun setParams(params: SavePassengersAndParamsParams): SavePassengersAndSegmentRequest {
        this.params = params
        return this
    }
}
