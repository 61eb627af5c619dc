/*
 * Gives check-in service screens their cached passenger, flight and check-in results, turns
 * passenger info into service parameters, and saves additional services or sends a boarding ticket
 * through check-in bounds. Read methods call getCachedData on fresh bounds and set no params.
 * Write methods set params and return getData's LiveData.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData

import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.checkin.CheckInBound
import az.butaairways.app.repositories.bounds.checkin.FindPassengersAndFlightsBound
import az.butaairways.app.repositories.bounds.checkin.SaveAdditionalServicesCheckInBound
import az.butaairways.app.repositories.bounds.checkin.SendBoardingTicketBound
import az.butaairways.app.repositories.bounds.checkin.ServicesCheckInDataBound
import az.butaairways.app.repositories.bounds.params.SendDataParams
import az.butaairways.app.repositories.bounds.params.ServicesCheckInParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.tools.AppExecutors

import javax.inject.Inject

class ServicesCheckInRepo @Inject constructor(
        private val appExecutors: AppExecutors,
        private val checkInApi: CheckInApi,
        private val localizationDao: LocalizationDao,
        private val settingsDao: SettingsDao
) {

    /**
     * Reads through getCachedData instead of getData, so no params are set, and the return type is
     * whatever that bound's cache yields.
     */
    fun findPassengersAndFlightsCached() =
            FindPassengersAndFlightsBound(appExecutors, checkInApi, localizationDao, settingsDao).getCachedData()

    fun checkInCached() = CheckInBound(appExecutors, checkInApi, localizationDao, settingsDao).getCachedData()

    /**
     * The bound is built with no executors, API or DAO, so turning travelersInfo into
     * ServicesParams is done without any of this repository's dependencies.
     */
    fun getServicesParams(travelersInfo: List<PassengerInfo>): ServicesParams =
            ServicesCheckInDataBound().getServicesParams(travelersInfo)

    fun saveAdditionalServices(params: ServicesCheckInParams): LiveData<Resource<BookingBase>> =
            SaveAdditionalServicesCheckInBound(appExecutors, checkInApi, settingsDao).setParams(params).getData()

    /**
     * The return type is inferred from getData here, whereas saveAdditionalServices declares
     * LiveData<Resource<BookingBase>> explicitly.
     */
    fun sendBoardingTicket(params: SendDataParams) = SendBoardingTicketBound(
            appExecutors,
            checkInApi,
            settingsDao).setParams(params).getData()
}
