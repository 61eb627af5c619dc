/*
 * Requests flights through a Boolean trigger: loadFlights posts true, and switchMap turns that
 * into the repository's flight LiveData.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.dto.FlightType
import az.butaairways.app.repositories.FlightRepo
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class FlightViewModel @Inject constructor(private val flightRepo: FlightRepo) : ViewModel() {

    private val switchFlight = MutableLiveData<Boolean?>()

    val flights: LiveData<Resource<FlightType>> =
        Transformations.switchMap(switchFlight) { toggle ->
            if (toggle == true) {
                flightRepo.getFlights()
            } else {
                AbsentLiveData.create()
            }
        }

    fun loadFlights() {
        switchFlight.postValue(true)
    }
}
