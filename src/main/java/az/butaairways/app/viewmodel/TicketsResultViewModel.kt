/*
 * Backs the ticket search and booking screens by turning requests into observable results. Each
 * load or reset method posts a value to a private trigger LiveData, and a matching switchMap turns
 * that value into the LiveData returned by BookingRepo or PassportsRepo, exposed here as a public
 * property. A null trigger value maps to AbsentLiveData, which is how the reset methods and
 * sendTicket clear a result. Because postValue is used, the load methods can be called from any
 * thread. The search button either raises a COVID alert event or signals navigation to payment;
 * the alert's confirmation resumes the same navigation.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Booking
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.BookingFare
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.Tickets
import az.butaairways.app.model.dto.CovidDialogInfo
import az.butaairways.app.repositories.BookingRepo
import az.butaairways.app.repositories.PassportsRepo
import az.butaairways.app.repositories.ServicesRepo
import az.butaairways.app.repositories.bounds.params.AirPriceParams
import az.butaairways.app.repositories.bounds.params.BookParams
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.SendTicketParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.tools.AbsentLiveData
import az.butaairways.app.tools.SingleLiveEvent

import javax.inject.Inject

class TicketsResultViewModel @Inject constructor(
    private val bookingRepo: BookingRepo,
    private val passportsRepo: PassportsRepo,
    private val servicesRepo: ServicesRepo
) : ViewModel() {

    val showProgress = MutableLiveData<Boolean>()
    val errorMessage = SingleLiveEvent<String>()
    val covidAlert = SingleLiveEvent<MessagesToShow>()
    val navigateToPayment = SingleLiveEvent<WeekFlightsParams>()

    /**
     * Private triggers, one per result. Each posted value makes switchMap drop the previous
     * repository source and observe a new one.
     */
    private val switchWeekFlights = MutableLiveData<Params>()
    private val switchDayFlights = MutableLiveData<Params>()
    private val switchPassportData = MutableLiveData<List<TravelersInfo>>()
    private val switchAirFarePrice = MutableLiveData<AirPriceParams?>()
    private val switchBook = MutableLiveData<BookParams>()
    private val switchCitizenships = MutableLiveData<String?>()
    private val switchTicket = MutableLiveData<SendTicketParams>()

    val changeObserver = MutableLiveData<Any>()
    /**
     * These cached values are read once, when the ViewModel is built, so later cache updates are
     * not seen through these fields.
     */
    val weekFlightsData: BookingFlight? = bookingRepo.getWeekFlightsCached()
    val airBookData: Booking? = bookingRepo.getAirBookCached()
    val ticketsData: Tickets? = bookingRepo.getTicketsCached()

    val weekFlights: LiveData<Resource<BookingFlight>> = Transformations.switchMap(switchWeekFlights) {
        // A null Params leads to AbsentLiveData; resetDayFlights relies on this to clear
        // dayFlights.
        if (it == null) AbsentLiveData.create()
        else bookingRepo.getWeekFlights(it.weekParams, it.lang)
    }

    val dayFlights: LiveData<Resource<BookingFlight>> = Transformations.switchMap(switchDayFlights) {
        if (it == null) AbsentLiveData.create()
        else bookingRepo.getDayFlights(it.weekParams, it.lang)
    }

    val passengersData: LiveData<List<PassengerInfo>> = Transformations.switchMap(switchPassportData) {
        if (it == null) AbsentLiveData.create()
        else passportsRepo.getPassengersData(it)
    }

    val airFarePrice: LiveData<Resource<BookingFare>> = Transformations.switchMap(switchAirFarePrice) {
        if (it == null) AbsentLiveData.create()
        else bookingRepo.getAirFarePrice(it)
    }
    val airBook: LiveData<Resource<Booking>> = Transformations.switchMap(switchBook) {
        if (it == null) AbsentLiveData.create()
        else bookingRepo.getAirBook(it)
    }

    val citizenchips: LiveData<Resource<Citizenships>> = Transformations.switchMap(switchCitizenships) {
        // The session id is the only value the citizenships request needs, so it is wrapped into a
        // new BookingBaseParams here.
        if (it == null) AbsentLiveData.create()
        else bookingRepo.citizenships(BookingBaseParams().apply { sessionId = it })
    }

    val sendTicket: LiveData<Resource<BookingBase>> = Transformations.switchMap(switchTicket) {
        if (it == null) AbsentLiveData.create()
        else bookingRepo.sendTicket(it)
    }

    fun loadWeekFlights(weekParams: WeekFlightsParams,lang: String){
        // postValue applies the value later on the main thread, so if two posts happen before
        // that, only the last one starts a request.
        switchWeekFlights.postValue(Params().apply {
            this.lang = lang
            this.weekParams = weekParams
        })
    }

    /**
     * Posting null switches dayFlights to an absent source, so earlier day results stop being
     * delivered.
     */
    fun resetDayFlights() {
        switchDayFlights.postValue(null)
    }

    fun loadDayFlights(weekParams: WeekFlightsParams,lang: String) {
        switchDayFlights.postValue(Params().apply {
            this.lang = lang
            this.weekParams = weekParams
        })
    }

    fun loadPassportsData(params: List<TravelersInfo>) {
        switchPassportData.postValue(params)
    }

    fun loadAirFarePrice(params: AirPriceParams) {
        switchAirFarePrice.postValue(params)
    }

    fun loadAirBook(params: BookParams) {
        switchBook.postValue(params)
    }

    fun loadCitizenships(session: String) {
        switchCitizenships.postValue(session)
    }

    fun resetAirFarePrice() {
        // Posting null switches airFarePrice to an absent source, which clears the earlier fare
        // result.
        switchAirFarePrice.postValue(null)
    }

    fun passportDataChange(){
        // Each call posts a new object, so observers get a signal each time passenger data
        // changes.
        changeObserver.postValue(Any())
    }

    fun sendTicket(email: String?, session: String) {
        // A null email does not start a request; it switches sendTicket to an absent source.
        if (email == null) switchTicket.postValue(null)
        else switchTicket.postValue(SendTicketParams().apply {
            this.email = email
            sessionId = session
        })
    }

    fun getServicesParams(travelersInfo: List<TravelersInfo>): ServicesParams =
        servicesRepo.getServicesParams(travelersInfo)

    fun onSearchButtonClicked(
        weekFlightsParams: WeekFlightsParams,
        covidAlert: CovidDialogInfo?,
        pnr: String
    ) {
        // The alert is shown only when quarantine is exactly true; null info or false goes
        // straight to payment.
        if (covidAlert?.quarantine == true) {
            // The pre-payment alert comes before the payment alert, and null alerts are dropped.
            // For example, if only paymentAlert is set, the list has one message.
            val alerts = listOf(covidAlert.prePaymentAlert, covidAlert.paymentAlert).filterNotNull()
            // Uses setValue, so this method must run on the main thread.
            this.covidAlert.value = MessagesToShow(alerts, weekFlightsParams, covidAlert, pnr)
        } else {
            navigateToPaymentScreen(weekFlightsParams, covidAlert, pnr)
        }
    }

    fun onCovidAlertConfirmation(messagesToShow: MessagesToShow) {
        // Resumes navigation with the same arguments that were stored when the alert was raised.
        navigateToPaymentScreen(messagesToShow.weekParams, messagesToShow.covidDialogInfo, messagesToShow.pnr)
    }

    private fun navigateToPaymentScreen(weekFlightsParams: WeekFlightsParams, covidAlert: CovidDialogInfo?, pnr:String) {
        // Only the week parameters are sent to observers of navigateToPayment.
        navigateToPayment.value = weekFlightsParams
    }

    /**
     * Holds the language and week parameters that the week and day flight triggers carry together.
     */
    class Params {
        var lang = ""
        var weekParams = WeekFlightsParams()
    }

    /**
     * Holds the alert texts and the search arguments needed to continue to payment after
     * confirmation.
     */
    class MessagesToShow(
            val messages: List<String>,
            val weekParams: WeekFlightsParams,
            val covidDialogInfo: CovidDialogInfo,
            val pnr: String,
    )

}
