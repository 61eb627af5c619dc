/*
 * Backs the check-in extra-services step. It exposes cached check-in and passenger/flight results
 * from ServicesCheckInRepo and runs two request pipelines, one saving extra services and one
 * sending a boarding pass. Callers post parameters into private triggers, and switchMap swaps in a
 * fresh repo LiveData for each posted value, so observers see only the latest request's Resource.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.repositories.ServicesCheckInRepo
import az.butaairways.app.repositories.bounds.params.SendDataParams
import az.butaairways.app.repositories.bounds.params.ServicesCheckInParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class CheckInServicesViewModel @Inject constructor(private val servicesRepo: ServicesCheckInRepo) : ViewModel() {

    /**
     * These are taken from the repo once, when the view model is created.
     */
    val checkInCachedData = servicesRepo.checkInCached()
    val findPassengersAndFlightsCachedData = servicesRepo.findPassengersAndFlightsCached()

    private val switchServices = MutableLiveData<ServicesCheckInParams>()
    private val switchBoardingTicket = MutableLiveData<SendDataParams>()

    val savingAdditionalServices: LiveData<Resource<BookingBase>> = Transformations.switchMap(switchServices) {
        // Posting null through saveAdditionalServices yields an empty source rather than a save
        // call.
        return@switchMap if (it == null) {
            AbsentLiveData.create()
        } else {
            servicesRepo.saveAdditionalServices(it)
        }
    }

    val sendBoardingTicket: LiveData<Resource<BookingBase>> = Transformations.switchMap(switchBoardingTicket) {
        return@switchMap if (it == null) {
            AbsentLiveData.create()
        } else {
            servicesRepo.sendBoardingTicket(it)
        }
    }

    fun getServicesParams(passengers: MutableList<PassengerInfo>): ServicesParams {
        return servicesRepo.getServicesParams(passengers)
    }

    fun saveAdditionalServices(params: ServicesCheckInParams?) {
        switchServices.postValue(params)
    }

    fun sendBoardingTicket(type: SendDataParams.Type, email: String?, session: String) {
        // With a null email nothing is posted, so sendBoardingTicket observers get no new value.
        email?.let {
            val params = SendDataParams()
            params.type = type
            params.email = it
            params.sessionId = session
            switchBoardingTicket.postValue(params)
        }
    }

}
