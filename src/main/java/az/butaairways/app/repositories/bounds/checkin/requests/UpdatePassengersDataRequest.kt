/*
 * Sends edited passenger details through CheckInApi.updatePassengersData. createCall converts the
 * UpdatePassengersDataParams given to setParams into an UpdatePassangerDataParamsNew, copying the
 * session id and rebuilding each passenger entry. Nothing is read from or written to local
 * storage, and shouldFetch always returns true.
 */
package az.butaairways.app.repositories.bounds.checkin.requests

import az.azal.app.model.data.booking.newmodel.PassangerInfoForUpdateNew
import az.azal.app.model.data.booking.newmodel.UpdatePassangerDataParamsNew
import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.booking.PassengersDocs
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.params.UpdatePassengersDataParams

import retrofit2.Call

class UpdatePassengersDataRequest(
    private val checkInApi: CheckInApi,
    settingsDao: SettingsDao
) :
    CheckInBaseRequest<PassengersDocs>(checkInApi, settingsDao) {

    private var params: UpdatePassengersDataParams = UpdatePassengersDataParams()

    override fun createCall(token: String): Call<PassengersDocs> {
        // The outgoing object is rebuilt on every createCall, so changes made to params between
        // calls are picked up.
        val requestParams = UpdatePassangerDataParamsNew()

        // When passengerInfos is null the list stays null and is sent as null; rph is sent as its
        // string form.
        val list = params.passengerInfos?.map {
            PassangerInfoForUpdateNew(
                it.rph.toString(),
                it.code,
                it.givenName,
                it.tktNumber,
                it.surname,
                it.birthDate ?: "",
                it.changePassengerInfo,

                )
        }

        // Replaces the birth date copied above with the one from changePassengerInfo, or an empty
        // string when that object or its birthDate is null. So a passenger with a birthDate but no
        // changePassengerInfo is sent with an empty birth date.
        list?.forEach { passenger ->
            passenger.birthDate = passenger.changePassengerInfo?.birthDate ?: ""
        }

        requestParams.passengerInfos = list
        requestParams.sessionId = params.sessionId

        return checkInApi.updatePassengersData(token, requestParams)
    }

    /**
     * Returns this so it can be chained.
     */
    fun setParams(params: UpdatePassengersDataParams): UpdatePassengersDataRequest {
        this.params = params
        return this
    }

    override fun loadSaved(): PassengersDocs? {
        return null
    }

    override fun saveResult(data: PassengersDocs) {

    }

    override fun shouldFetch(data: PassengersDocs?): Boolean {
        return true
    }
}
