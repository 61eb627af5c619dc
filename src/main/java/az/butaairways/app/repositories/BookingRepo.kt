/*
 * Fronts the booking flow: flight search by week or day, fare pricing, booking, meals, baggage,
 * citizenships, checkout, payment status, tickets and ticket sending. Every method builds a new
 * bound from the shared executors, BookingApi and SettingsDao, and adds LocalizationDao where the
 * bound takes it. Request methods hand their params to setParams and return the LiveData of
 * Resource that getData gives. The three cached methods skip setParams and return getCachedData's
 * nullable value directly. The repository keeps only its injected dependencies between calls.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData
import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Baggage
import az.butaairways.app.model.data.booking.Booking
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.BookingFare
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.data.booking.Meals
import az.butaairways.app.model.data.booking.Tickets
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.booking.AirBookBound
import az.butaairways.app.repositories.bounds.booking.AirFarePriceBound
import az.butaairways.app.repositories.bounds.booking.BaggageBound
import az.butaairways.app.repositories.bounds.booking.CheckoutBound
import az.butaairways.app.repositories.bounds.booking.CitizenshipsBound
import az.butaairways.app.repositories.bounds.booking.DayFlightsBound
import az.butaairways.app.repositories.bounds.booking.MealsBound
import az.butaairways.app.repositories.bounds.booking.PaymentStatusBound
import az.butaairways.app.repositories.bounds.booking.SendTicketBound
import az.butaairways.app.repositories.bounds.booking.TicketsBound
import az.butaairways.app.repositories.bounds.booking.WeekFlightsBound
import az.butaairways.app.repositories.bounds.params.AirPriceParams
import az.butaairways.app.repositories.bounds.params.BookParams
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.CheckoutParams
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import az.butaairways.app.repositories.bounds.params.SendTicketParams
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.tools.AppExecutors
import javax.inject.Inject

class BookingRepo @Inject constructor(
    private val appExecutors: AppExecutors,
    private val bookingApi: BookingApi,
    private val localizationDao: LocalizationDao,
    private val settingsDao: SettingsDao
) {

    /**
     * Builds the same kind of bound as getWeekFlights, but with no params or language. It returns
     * getCachedData's result, which may be null.
     */
    fun getWeekFlightsCached(): BookingFlight? {
        return WeekFlightsBound(
            appExecutors,
            localizationDao,
            bookingApi,
            settingsDao
        ).getCachedData()
    }

    /**
     * Builds an AirBookBound with no params and returns its nullable getCachedData value to the
     * caller directly, not through LiveData.
     */
    fun getAirBookCached(): Booking? {
        return AirBookBound(
            appExecutors,
            bookingApi,
            settingsDao
        ).getCachedData()
    }

    /**
     * TicketsBound takes a language as its last constructor argument, which getTickets fills from
     * its caller. Here an empty string goes in that slot before getCachedData is read.
     */
    fun getTicketsCached(): Tickets? {
        return TicketsBound(
            appExecutors,
            bookingApi,
            localizationDao,
            settingsDao,
            ""
        ).getCachedData()
    }

    /**
     * The search params and the language go to setParams together in one call, and then getData
     * gives the LiveData.
     */
    fun getWeekFlights(params: WeekFlightsParams, lang: String): LiveData<Resource<BookingFlight>> {
        return WeekFlightsBound(
            appExecutors,
            localizationDao,
            bookingApi,
            settingsDao
        ).setParams(params, lang).getData()
    }

    /**
     * Takes the same WeekFlightsParams and language as getWeekFlights, but routes them through
     * DayFlightsBound. The two methods differ only in which bound handles the request.
     */
    fun getDayFlights(params: WeekFlightsParams, lang: String): LiveData<Resource<BookingFlight>> {
        return DayFlightsBound(
            appExecutors,
            localizationDao,
            bookingApi,
            settingsDao
        ).setParams(params, lang).getData()
    }

    fun getAirFarePrice(params: AirPriceParams): LiveData<Resource<BookingFare>> {
        return AirFarePriceBound(
            appExecutors,
            bookingApi,
            settingsDao
        ).setParams(params).getData()
    }

    fun getAirBook(params: BookParams): LiveData<Resource<Booking>> {
        return AirBookBound(
            appExecutors,
            bookingApi,
            settingsDao
        ).setParams(params).getData()
    }

    /**
     * Meals, baggage and citizenships all take BookingBaseParams and differ only in the bound
     * class that receives them.
     */
    fun getMeals(params: BookingBaseParams): LiveData<Resource<Meals>> {
        return MealsBound(
            appExecutors,
            bookingApi,
            settingsDao
        ).setParams(params).getData()
    }

    fun getBaggage(params: BookingBaseParams): LiveData<Resource<Baggage>> {
        return BaggageBound(
            appExecutors,
            bookingApi,
            settingsDao
        ).setParams(params).getData()
    }

    fun citizenships(params: BookingBaseParams): LiveData<Resource<Citizenships>> {
        return CitizenshipsBound(
            appExecutors,
            bookingApi,
            settingsDao
        ).setParams(params).getData()
    }

    fun checkout(params: CheckoutParams): LiveData<Resource<Checkout>> {
        return CheckoutBound(
            appExecutors,
            bookingApi,
            settingsDao
        ).setParams(params).getData()
    }

    /**
     * Both getPaymentStatus and sendTicket return the plain BookingBase type rather than a
     * dedicated model.
     */
    fun getPaymentStatus(params: PaymentStatusParams): LiveData<Resource<BookingBase>> {
        return PaymentStatusBound(
            appExecutors,
            bookingApi,
            settingsDao
        ).setParams(params).getData()
    }

    /**
     * The language goes into the TicketsBound constructor here, while setParams receives only the
     * payment-status params. The week and day searches do the opposite and pass the language to
     * setParams.
     */
    fun getTickets(params: PaymentStatusParams, lang: String): LiveData<Resource<Tickets>> {
        return TicketsBound(
            appExecutors,
            bookingApi,
            localizationDao,
            settingsDao,
            lang
        ).setParams(params).getData()
    }

    fun sendTicket(params: SendTicketParams): LiveData<Resource<BookingBase>> {
        return SendTicketBound(
            appExecutors,
            bookingApi,
            settingsDao
        ).setParams(params).getData()
    }
}
