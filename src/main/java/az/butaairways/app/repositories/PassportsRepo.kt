/*
 * Turns a list of traveler entries into LiveData of passenger data by delegating to a new
 * PassengersDataBound on each call; that bound receives only the executors.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.repositories.bounds.booking.PassengersDataBound
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.tools.AppExecutors
import javax.inject.Inject

class PassportsRepo @Inject constructor(private val appExecutors: AppExecutors) {

    fun getPassengersData(travelersInfo: List<TravelersInfo>): LiveData<List<PassengerInfo>> {
        return PassengersDataBound(appExecutors).getPassportsData(travelersInfo)
    }

}
