/*
 * Assembles the booking services screen data from three cached results, and maps traveler info to
 * ServicesParams before saving additional services through a booking API bound.
 * getCachedServicesData puts empty objects in place of missing caches. saveAdditionalServices
 * follows the usual setParams then getData chain.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingFare
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.model.data.booking.SavingAdditionalServices
import az.butaairways.app.model.data.booking.ServicesData
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.booking.AirFarePriceBound
import az.butaairways.app.repositories.bounds.booking.PassengersDataBound
import az.butaairways.app.repositories.bounds.booking.SaveAdditionalServicesBound
import az.butaairways.app.repositories.bounds.booking.ServicesDataBound
import az.butaairways.app.repositories.bounds.booking.WeekFlightsBound
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.tools.AppExecutors

import javax.inject.Inject

class ServicesRepo @Inject constructor(
        private val appExecutors: AppExecutors,
        private val bookingApi: BookingApi,
        private val localizationDao: LocalizationDao,
        private val settingsDao: SettingsDao
) {
    /**
     * Reads the three caches as plain return values, not LiveData, and always returns a
     * ServicesData with no null parts.
     */
    fun getCachedServicesData(): ServicesData {
        var weekFlight = WeekFlightsBound(appExecutors, localizationDao, bookingApi, settingsDao).getCachedData()
        // PassengersDataBound needs only the executors, and its cache is read as a property. A
        // null result becomes an empty ArrayList when ServicesData is built.
        val travelersInfo = PassengersDataBound(appExecutors).cachedData
        var airFare = AirFarePriceBound(appExecutors, bookingApi, settingsDao).getCachedData()

        // Missing flight or fare caches become default-constructed objects. For example, with no
        // cached fare, airFare becomes BookingFare() and ServicesData still gets a non-null value.
        if (weekFlight == null) weekFlight = BookingFlight()
        if (airFare == null) airFare = BookingFare()

        return ServicesData(weekFlight, airFare, travelersInfo ?: ArrayList())
    }

    /**
     * Mapping needs no dependencies, so ServicesDataBound is built empty; the booking list type
     * here is TravelersInfo, not PassengerInfo.
     */
    fun getServicesParams(travelersInfo: List<TravelersInfo>): ServicesParams =
            ServicesDataBound().getServicesParams(travelersInfo)

    fun saveAdditionalServices(params: ServicesParams): LiveData<Resource<SavingAdditionalServices>> =
            SaveAdditionalServicesBound(appExecutors, bookingApi, settingsDao).setParams(params).getData()

}
