/*
 * Handles manage-booking requests, with one trigger and result stream per operation. Each public
 * load or send method posts a parameter object into a private MutableLiveData. The matching
 * switchMap turns that object into a ManagementRepo call, and the UI observes the Resource
 * LiveData that call returns. Posting null resets that stream to the AbsentLiveData placeholder.
 * activeFlightData and getServicesParams skip this path and come straight from the repo.
 * changeObserver just relays an rph between observers.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.ActiveFlight
import az.butaairways.app.model.data.booking.BaggageMmb
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.data.booking.PassportDataMmb
import az.butaairways.app.model.data.booking.SavingAdditionalServices
import az.butaairways.app.model.data.booking.Session
import az.butaairways.app.repositories.ManagementRepo
import az.butaairways.app.repositories.bounds.params.ActiveFlightParams
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.ChangePassportDataParams
import az.butaairways.app.repositories.bounds.params.SendDataMmbParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.tools.AbsentLiveData

import javax.inject.Inject

class ManagementViewModel @Inject constructor(private val managementRepo: ManagementRepo) : ViewModel() {
    /**
     * A new value on any trigger replaces that stream's previous repo LiveData, so late responses
     * to an older request are no longer delivered.
     */
    private val switchFind = MutableLiveData<ActiveFlightInnerParams>()
    private val switchCitizenships = MutableLiveData<String>()
    private val switchServices = MutableLiveData<ServicesParams>()
    private val switchChangePassportData = MutableLiveData<ChangePassportDataParams>()
    private val switchSession = MutableLiveData<Boolean>()
    private val switchSendData = MutableLiveData<SendDataMmbParams>()
    private val switchBaggageMmb = MutableLiveData<BookingBaseParams>()

    /**
     * Taken from the repo once, when the view model is built, rather than through a trigger.
     */
    val activeFlightData = managementRepo.getActiveFlightData()

    /**
     * Public and mutable, so screens can write to it directly. passportDataChange posts the
     * selected rph here.
     */
    val changeObserver = MutableLiveData<String>()

    /**
     * Unpacks the bundled params and language into the two arguments that the repo's
     * findActiveFlight takes.
     */
    val activeFlight: LiveData<Resource<ActiveFlight>> = Transformations.switchMap(switchFind) {
        if (it == null) AbsentLiveData.create() else managementRepo.findActiveFlight(it.params, it.lang)
    }

    val citizenchips: LiveData<Resource<Citizenships>> = Transformations.switchMap(switchCitizenships) {
        // Only a session id is needed, so it is wrapped in a new BookingBaseParams.
        if (it == null) AbsentLiveData.create() else managementRepo.citizenships(BookingBaseParams().apply {
            this.sessionId = it
        })
    }

    val savingAdditionalServices: LiveData<Resource<SavingAdditionalServices>> = Transformations.switchMap(switchServices) {
        if (it == null) AbsentLiveData.create() else managementRepo.saveAdditionalServices(it)
    }

    val changePassportData: LiveData<Resource<BookingBase>> = Transformations.switchMap(switchChangePassportData) {
        if (it == null) AbsentLiveData.create() else managementRepo.changePassportData(it)
    }

    /**
     * getSession only ever posts true, and each call asks the repo for a session again.
     */
    val session: LiveData<Resource<Session>> = Transformations.switchMap(switchSession) {
        if (it) managementRepo.getSession() else AbsentLiveData.create()
    }

    val sendData: LiveData<Resource<BookingBase>> = Transformations.switchMap(switchSendData) {
        if (it == null) AbsentLiveData.create() else managementRepo.sendData(it)
    }

    val baggageMmb: LiveData<Resource<BaggageMmb>> = Transformations.switchMap(switchBaggageMmb) {
        if (it == null) AbsentLiveData.create() else managementRepo.getBaggage(it)
    }

    fun findActiveFlight(params: ActiveFlightParams, lang: String) {
        switchFind.postValue(ActiveFlightInnerParams(params, lang))
    }

    fun getServicesParams(session: String) = managementRepo.getServicesParams(session)

    fun loadCitizenships(session: String) {
        switchCitizenships.postValue(session)
    }

    fun passportDataChange(rph: String) {
        changeObserver.postValue(rph)
    }

    /**
     * Null is passed through, so a caller can reset savingAdditionalServices to the placeholder.
     */
    fun saveAdditionalServices(params: ServicesParams?) {
        switchServices.postValue(params)
    }

    fun changePassportData(session: String, passport: PassportDataMmb?) {
        // A missing passport posts null, which resets the stream instead of sending a change
        // request.
        if (passport == null)
            switchChangePassportData.postValue(null)
        else
            switchChangePassportData.postValue(ChangePassportDataParams().apply {
                requestData.passport = passport
                sessionId = session
            })
    }

    fun getSession() {
        switchSession.postValue(true)
    }

    fun sendData(type: SendDataMmbParams.Type, rph: String?, email: String?, lang: String, session: String) {
        // A null email clears the stream, just as clearSendData does. In that case type, rph, lang
        // and session are ignored.
        if (email == null)
            switchSendData.postValue(null)
        else
            switchSendData.postValue(SendDataMmbParams().apply {
                this.type = type
                this.email = email
                this.locale = lang
                this.segmentRph = rph
                this.sessionId = session
            })
    }

    fun clearSendData() {
        switchSendData.postValue(null)
    }

    fun loadBaggageMmb(session: String) {
        switchBaggageMmb.postValue(BookingBaseParams().apply {
            sessionId = session
        })
    }

    /**
     * Bundles both arguments because a MutableLiveData trigger carries only one value.
     */
    data class ActiveFlightInnerParams(val params: ActiveFlightParams, val lang: String)
}
