/*
 * Fronts the online check-in flow: finding a booking's passengers and flights, saving passenger
 * and segment choices, reading and updating passenger documents, citizenships, check-in, checkout,
 * payment status and session. Each method builds a new bound from the shared executors,
 * SettingsDao and CheckInApi, and adds LocalizationDao where the bound takes a language.
 * citizenships is the exception: it uses BookingApi through the same CitizenshipsBound as the
 * booking flow. Request methods pass their params to setParams and return getData's LiveData of
 * Resource. The two cached methods return getCachedData's nullable value directly.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData
import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.CheckInData
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.data.booking.FindPassengersAndFlights
import az.butaairways.app.model.data.booking.PassengersDocs
import az.butaairways.app.model.data.booking.Session
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.booking.CitizenshipsBound
import az.butaairways.app.repositories.bounds.checkin.CheckInBound
import az.butaairways.app.repositories.bounds.checkin.CheckoutCheckInBound
import az.butaairways.app.repositories.bounds.checkin.FindPassengersAndFlightsBound
import az.butaairways.app.repositories.bounds.checkin.PassengersDocsBound
import az.butaairways.app.repositories.bounds.checkin.PaymentStatusCheckInBound
import az.butaairways.app.repositories.bounds.checkin.SavePassengersAndSegmentBound
import az.butaairways.app.repositories.bounds.checkin.SessionBound
import az.butaairways.app.repositories.bounds.checkin.UpdatePassengersDataBound
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.CheckInParams
import az.butaairways.app.repositories.bounds.params.CheckoutParams
import az.butaairways.app.repositories.bounds.params.FindPassengersAndFlightsParams
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import az.butaairways.app.repositories.bounds.params.SavePassengersAndParamsParams
import az.butaairways.app.repositories.bounds.params.UpdatePassengersDataParams
import az.butaairways.app.tools.AppExecutors
import javax.inject.Inject

class CheckInRepo @Inject constructor(
    private val appExecutors: AppExecutors,
    private val checkInApi: CheckInApi,
    private val bookingApi: BookingApi,
    private val localizationDao: LocalizationDao,
    private val settingsDao: SettingsDao
) {

    /**
     * Builds FindPassengersAndFlightsBound with no params or language and returns its
     * getCachedData value, which may be null.
     */
    fun findPassengersAndFlightsCached(): FindPassengersAndFlights? {
        return FindPassengersAndFlightsBound(
            appExecutors,
            checkInApi,
            localizationDao,
            settingsDao
        ).getCachedData()
    }

    /**
     * Reads the cached PassengersDocs through UpdatePassengersDataBound, the bound that
     * updatePassengersData uses. It does not use PassengersDocsBound, which getPassengersDocs
     * uses.
     */
    fun updatePassengersCached(): PassengersDocs? {
        return UpdatePassengersDataBound(
            appExecutors,
            checkInApi,
            settingsDao
        ).getCachedData()
    }

    /**
     * The params and the language go to setParams together, the same way checkIn passes them.
     */
    fun findPassengersAndFlights(
        params: FindPassengersAndFlightsParams,
        lang: String
    ): LiveData<Resource<FindPassengersAndFlights>> {
        return FindPassengersAndFlightsBound(
            appExecutors,
            checkInApi,
            localizationDao,
            settingsDao
        ).setParams(params, lang).getData()
    }

    fun savePassengerAndSegment(params: SavePassengersAndParamsParams): LiveData<Resource<BookingBase>> {
        return SavePassengersAndSegmentBound(
            appExecutors,
            checkInApi,
            settingsDao
        ).setParams(params).getData()
    }

    /**
     * getPassengersDocs and updatePassengersData both yield PassengersDocs, but through different
     * bounds and param types.
     */
    fun getPassengersDocs(params: BookingBaseParams): LiveData<Resource<PassengersDocs>> {
        return PassengersDocsBound(
            appExecutors,
            checkInApi,
            settingsDao
        ).setParams(params).getData()
    }

    fun updatePassengersData(params: UpdatePassengersDataParams): LiveData<Resource<PassengersDocs>> {
        return UpdatePassengersDataBound(
            appExecutors,
            checkInApi,
            settingsDao
        ).setParams(params).getData()
    }

    /**
     * The only method here that uses BookingApi. It builds the booking flow's CitizenshipsBound
     * with the same BookingBaseParams type.
     */
    fun citizenships(params: BookingBaseParams): LiveData<Resource<Citizenships>> {
        return CitizenshipsBound(
            appExecutors,
            bookingApi,
            settingsDao
        ).setParams(params).getData()
    }

    /**
     * Like findPassengersAndFlights, it takes LocalizationDao and passes the language to setParams
     * along with the check-in params.
     */
    fun checkIn(params: CheckInParams, lang: String): LiveData<Resource<CheckInData>> {
        return CheckInBound(
            appExecutors,
            checkInApi,
            localizationDao,
            settingsDao
        ).setParams(params, lang).getData()
    }

    /**
     * Uses CheckoutCheckInBound over CheckInApi. Check-in checkout and payment status therefore go
     * through check-in bounds, not the booking bounds that share their result types.
     */
    fun checkout(params: CheckoutParams): LiveData<Resource<Checkout>> {
        return CheckoutCheckInBound(
            appExecutors,
            checkInApi,
            settingsDao
        ).setParams(params).getData()
    }

    fun getPaymentStatus(params: PaymentStatusParams): LiveData<Resource<BookingBase>> {
        return PaymentStatusCheckInBound(
            appExecutors,
            checkInApi,
            settingsDao
        ).setParams(params).getData()
    }

    /**
     * SessionBound gets no params: getData is called right after the bound is built from the
     * injected dependencies.
     */
    fun getSession(): LiveData<Resource<Session>> {
        return SessionBound(
            appExecutors,
            checkInApi,
            settingsDao
        ).getData()
    }
}
