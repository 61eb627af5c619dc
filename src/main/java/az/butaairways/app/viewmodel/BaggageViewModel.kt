/*
 * Loads baggage data for a session from two repositories, booking and management, through two
 * separate trigger and output pairs. Each load call posts new params into its own trigger, and the
 * matching switchMap then follows a fresh repository LiveData and drops the old one.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Baggage
import az.butaairways.app.model.data.booking.BaggageMmb
import az.butaairways.app.repositories.BookingRepo
import az.butaairways.app.repositories.ManagementRepo
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class BaggageViewModel @Inject constructor(
        private val bookingRepo: BookingRepo,
        private val managementRepo: ManagementRepo
) : ViewModel() {

    private val switchBaggage = MutableLiveData<BookingBaseParams>()

    private val switchBaggageMmb = MutableLiveData<BookingBaseParams>()

    /**
     * A null params value yields an empty LiveData instead of a repository call; the load methods
     * never post null.
     */
    val baggage: LiveData<Resource<Baggage>> = Transformations.switchMap(switchBaggage) { params -> params?.let { bookingRepo.getBaggage(params) } ?: AbsentLiveData.create() }
    val baggageMmb: LiveData<Resource<BaggageMmb>> = Transformations.switchMap(switchBaggageMmb) { params -> params?.let { managementRepo.getBaggage(params) } ?: AbsentLiveData.create() }

    fun loadBaggage(session: String) {
        // Only sessionId is set here, so the other fields of BookingBaseParams keep their
        // defaults.
        switchBaggage.postValue(BookingBaseParams().apply { sessionId = session })
    }

    fun loadBaggageMmb(session: String) {
        switchBaggageMmb.postValue(BookingBaseParams().apply { sessionId = session })
    }
}
