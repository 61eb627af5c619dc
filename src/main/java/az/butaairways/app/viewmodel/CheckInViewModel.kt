/*
 * Runs the check-in steps against the server. Each step has a private trigger MutableLiveData, a
 * public LiveData built from it with switchMap, and a method that posts that step's input to the
 * trigger. The UI observes the public LiveData and calls the method. switchMap only observes its
 * trigger while the result has an active observer, so a value posted earlier is applied once
 * observation starts. The two cached values are read from the repository once, when the view model
 * is built.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.CheckInData
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.data.booking.FindPassengersAndFlights
import az.butaairways.app.model.data.booking.PassengersDocs
import az.butaairways.app.model.data.booking.Session
import az.butaairways.app.repositories.CheckInRepo
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.CheckInParams
import az.butaairways.app.repositories.bounds.params.FindPassengersAndFlightsParams
import az.butaairways.app.repositories.bounds.params.SavePassengersAndParamsParams
import az.butaairways.app.repositories.bounds.params.UpdatePassengersDataParams
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class CheckInViewModel @Inject constructor(private val checkInRepo: CheckInRepo) : ViewModel() {

    /**
     * Pairs the search parameters with the language so that a single trigger value carries both
     * arguments of the repository call.
     */
    data class FindParams(val params: FindPassengersAndFlightsParams, val lang: String)

    /**
     * Same pairing as FindParams, here for the check-in call.
     */
    data class CheckInInnerParams(val params: CheckInParams, val lang: String)

    private val switchFind = MutableLiveData<FindParams?>()

    /**
     * The repository is read once, when the view model is constructed. The property is not re-read
     * afterwards.
     */
    val findPassengersAndFlightsCachedData: FindPassengersAndFlights? =
        checkInRepo.findPassengersAndFlightsCached()

    val updatePassengersCachedData = checkInRepo.updatePassengersCached()

    /**
     * When a new FindParams arrives, switchMap drops the previous repository LiveData, so only the
     * latest search's results reach observers. The null branch returns an empty LiveData, and no
     * method in this class posts null.
     */
    val findPassengersAndFlights: LiveData<Resource<FindPassengersAndFlights>> =
        Transformations.switchMap(switchFind) { params ->
            if (params == null) {
                AbsentLiveData.create()
            } else {
                checkInRepo.findPassengersAndFlights(
                    params.params,
                    params.lang
                )
            }
        }

    fun findPassengersAndFlights(params: FindPassengersAndFlightsParams, lang: String) {
        // postValue hands the value to the main thread. If several calls land before it runs, only
        // the last value is delivered. Posting equal params again still reruns the lambda and
        // calls the repository again.
        switchFind.postValue(FindParams(params, lang))
    }


    private val switchCitizenships = MutableLiveData<String?>()

    val citizenchips: LiveData<Resource<Citizenships>> =
        Transformations.switchMap(switchCitizenships) { params ->
            if (params == null) {
                AbsentLiveData.create()
            } else {
                // The session string from loadCitizenships becomes the sessionId of a new
                // BookingBaseParams, which is built inside the lambda on each emission.
                checkInRepo.citizenships(
                    BookingBaseParams().apply {
                        sessionId = params
                    }
                )
            }
        }

    fun loadCitizenships(session: String) {
        switchCitizenships.postValue(session)
    }


    private val switchSave = MutableLiveData<SavePassengersAndParamsParams?>()

    val savePassengersAndSegment: LiveData<Resource<BookingBase>> =
        Transformations.switchMap(switchSave) { params ->
            if (params == null) {
                AbsentLiveData.create()
            } else {
                checkInRepo.savePassengerAndSegment(
                    params
                )
            }
        }

    fun savePassengersAndSegment(params: SavePassengersAndParamsParams) {
        switchSave.postValue(params)
    }

    private val switchDocs = MutableLiveData<BookingBaseParams?>()

    val passengersDocs: LiveData<Resource<PassengersDocs>> =
        Transformations.switchMap(switchDocs) { params ->
            if (params == null) {
                AbsentLiveData.create()
            } else {
                checkInRepo.getPassengersDocs(params)
            }
        }

    fun loadPassengersDocs(session: String) {
        // Unlike loadCitizenships, this method builds the request object before posting, so the
        // trigger already holds complete params.
        switchDocs.postValue(BookingBaseParams().apply {
            sessionId = session
        })
    }

    private val switchUpdate = MutableLiveData<UpdatePassengersDataParams?>()

    val updatePassengersData: LiveData<Resource<PassengersDocs>> =
        Transformations.switchMap(switchUpdate) { params ->
            if (params == null) {
                AbsentLiveData.create()
            } else {
                checkInRepo.updatePassengersData(params)
            }
        }

    fun updatePassengersData(params: UpdatePassengersDataParams) {
        switchUpdate.postValue(params)
    }

    private val switchCheckIn = MutableLiveData<CheckInInnerParams?>()

    val checkIn: LiveData<Resource<CheckInData>> =
        Transformations.switchMap(switchCheckIn) { params ->
            if (params == null) {
                AbsentLiveData.create()
            } else {
                checkInRepo.checkIn(params.params, params.lang)
            }
        }

    fun checkIn(params: CheckInParams, lang: String) {
        switchCheckIn.postValue(CheckInInnerParams(params, lang))
    }


    /**
     * Until getSession is first called, the trigger has no value, so the session LiveData emits
     * nothing. The trigger is private and only true is ever posted, so this class's own calls
     * never reach the AbsentLiveData branch.
     */
    private val switchSession = MutableLiveData<Boolean>()

    val session: LiveData<Resource<Session>> =
        Transformations.switchMap(switchSession) {
            if (it) checkInRepo.getSession()
            else AbsentLiveData.create()
        }


    fun getSession() {
        // Each call posts true again, so the session is requested on every call, not just the
        // first.
        switchSession.postValue(true)
    }
}
