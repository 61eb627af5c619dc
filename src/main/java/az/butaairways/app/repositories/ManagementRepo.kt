/*
 * Fronts the manage-booking operations. All but getActiveFlightData and getServicesParams build a
 * new bound from the executors, both APIs and the settings DAO, pass the caller's params through
 * setParams and return the LiveData of Resource that getData produces. ActiveFlightBound also
 * takes the localization DAO and a language. No repository field changes after construction, so
 * the cached active flight lives in ActiveFlightBound, and other state travels in the params the
 * caller passes back.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.ActiveFlight
import az.butaairways.app.model.data.booking.BaggageMmb
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.data.booking.Meals
import az.butaairways.app.model.data.booking.SavingAdditionalServices
import az.butaairways.app.model.data.booking.Session
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.management.ActiveFlightBound
import az.butaairways.app.repositories.bounds.management.BaggageMmbBound
import az.butaairways.app.repositories.bounds.management.ChangePassportDataBound
import az.butaairways.app.repositories.bounds.management.CheckoutMmbBound
import az.butaairways.app.repositories.bounds.management.CitizenshipsMmbBound
import az.butaairways.app.repositories.bounds.management.MealsMmbBound
import az.butaairways.app.repositories.bounds.management.PaymentStatusMmbBound
import az.butaairways.app.repositories.bounds.management.SaveAdditionalServicesMmbBound
import az.butaairways.app.repositories.bounds.management.SendDataMmbBound
import az.butaairways.app.repositories.bounds.management.ServicesDataMmbBound
import az.butaairways.app.repositories.bounds.management.SessionMmbBound
import az.butaairways.app.repositories.bounds.params.ActiveFlightParams
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.ChangePassportDataParams
import az.butaairways.app.repositories.bounds.params.CheckoutParams
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import az.butaairways.app.repositories.bounds.params.SendDataMmbParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.tools.AppExecutors
import javax.inject.Inject

class ManagementRepo @Inject constructor(
        private val appExecutors: AppExecutors,
        private val managementApi: ManagementApi,
        private val bookingApi: BookingApi,
        private val localizationDao: LocalizationDao,
        private val settingsDao: SettingsDao
) {

    /**
     * Wraps whatever ActiveFlightBound currently caches, possibly null, in a new LiveData.
     * postValue delivers it on the main thread later, so reading value right after this returns
     * still gives null, and observers receive the value once it is posted.
     */
    fun getActiveFlightData(): LiveData<ActiveFlight?> {
        val data = MutableLiveData<ActiveFlight?>()
        data.postValue(ActiveFlightBound.getCachedData())
        return data
    }

    /**
     * lang is passed to setParams together with params, and only this bound also receives the
     * localization DAO.
     */
    fun findActiveFlight(params: ActiveFlightParams, lang: String): LiveData<Resource<ActiveFlight>> {
        return ActiveFlightBound(appExecutors, managementApi, bookingApi, localizationDao, settingsDao).setParams(params, lang).getData()
    }

    /**
     * Builds ServicesParams synchronously from a session string using a bound that takes no
     * dependencies, so the result can go to saveAdditionalServices without waiting on LiveData.
     */
    fun getServicesParams(session: String): ServicesParams {
        return ServicesDataMmbBound().getServicesParams(session)
    }

    fun citizenships(params: BookingBaseParams): LiveData<Resource<Citizenships>> {
        return CitizenshipsMmbBound(appExecutors, managementApi,bookingApi,settingsDao).setParams(params).getData()
    }

    fun getBaggage(params: BookingBaseParams): LiveData<Resource<BaggageMmb>> {
        return BaggageMmbBound(appExecutors, managementApi,bookingApi,settingsDao).setParams(params).getData()
    }

    fun getMeals(params: BookingBaseParams): LiveData<Resource<Meals>> {
        return MealsMmbBound(appExecutors, managementApi,bookingApi,settingsDao).setParams(params).getData()
    }

    /**
     * Takes ServicesParams, which getServicesParams can produce from a session string.
     */
    fun saveAdditionalServices(params: ServicesParams): LiveData<Resource<SavingAdditionalServices>> {
        return SaveAdditionalServicesMmbBound(appExecutors, managementApi,bookingApi,settingsDao).setParams(params).getData()
    }

    fun changePassportData(params: ChangePassportDataParams): LiveData<Resource<BookingBase>> {
        return ChangePassportDataBound(appExecutors, managementApi, bookingApi, settingsDao).setParams(params).getData()
    }

    fun checkout(params: CheckoutParams): LiveData<Resource<Checkout>> {
        return CheckoutMmbBound(appExecutors,managementApi,bookingApi,settingsDao).setParams(params).getData()
    }

    fun getPaymentStatus(params: PaymentStatusParams): LiveData<Resource<BookingBase>> {
        return PaymentStatusMmbBound(appExecutors,managementApi,bookingApi,settingsDao).setParams(params).getData()
    }

    /**
     * The only bound here called without setParams; it takes no input from the caller.
     */
    fun getSession(): LiveData<Resource<Session>> {
        return SessionMmbBound(appExecutors, managementApi,bookingApi,settingsDao).getData()
    }

    fun sendData(params: SendDataMmbParams): LiveData<Resource<BookingBase>> {
        return SendDataMmbBound(appExecutors,managementApi,bookingApi,settingsDao).setParams(params).getData()
    }

}
