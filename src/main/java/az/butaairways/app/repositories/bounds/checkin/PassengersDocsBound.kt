/*
 * Fetches passengers' document data with PassengersDocsRequest and prepares each passenger, and
 * any attached infant, for editing. Null passportData becomes an empty PassportData. A null
 * changePassengerInfo is replaced by a new PassengerInfoSimple, which is then handed the passenger
 * through its copy method. Nothing is cached: getSavedData always returns null and storeResult
 * does nothing.
 */
package az.butaairways.app.repositories.bounds.checkin

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.PassengerInfoSimple
import az.butaairways.app.model.data.booking.PassengersDocs
import az.butaairways.app.model.data.booking.PassportData
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.BaseBookingBound
import az.butaairways.app.repositories.bounds.checkin.requests.PassengersDocsRequest
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AppExecutors

class PassengersDocsBound(appExecutors: AppExecutors, private val checkInApi: CheckInApi, private val settingsDao: SettingsDao): BaseBookingBound<PassengersDocs>(appExecutors){

    override fun fetch(params: BookingBaseParams?): Resource<PassengersDocs>? {
        // Null params are replaced with a fresh BookingBaseParams instead of being cast.
        return PassengersDocsRequest(checkInApi,settingsDao)
            .setParams((params?: BookingBaseParams()))
            .fetch()
    }

    override fun additionalActions(data: PassengersDocs) {
        data.passengers.forEach {
            if(it.passportData == null){
                it.passportData = PassportData()
            }

            it.infant?.let { inf ->
                if(inf.passportData == null){
                    inf.passportData = PassportData()
                }

                // Only a null changePassengerInfo is created and filled; an existing one is left
                // as it is.
                if(inf.changePassengerInfo == null) {
                    inf.changePassengerInfo = PassengerInfoSimple()
                    inf.changePassengerInfo?.copy(inf)

                }
            }

            // Same handling for the adult passenger, after its infant has been done.
            if(it.changePassengerInfo == null){
                it.changePassengerInfo = PassengerInfoSimple()
                it.changePassengerInfo?.copy(it)
            }
        }
    }

    override fun getSavedData(): PassengersDocs? {
        return null
    }

    override fun storeResult(data: PassengersDocs) {

    }

    private var lang: String = ""
    fun setParams(params: BookingBaseParams, lang: String): PassengersDocsBound{
        // Resolves to the inherited one-argument setParams, since params is typed
        // BookingBaseParams.
        setParams(params)
        this.lang = lang
        return this
    }

}
