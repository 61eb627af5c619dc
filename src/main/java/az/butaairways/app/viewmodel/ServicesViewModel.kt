/*
 * Saves the traveller's chosen additional services and exposes the cached services data from
 * ServicesRepo. Callers can build the parameters from the traveller list with getServicesParams,
 * then pass them to saveAdditionalServices, which posts them. savingAdditionalServices then
 * switches to the repository's save call for each non-null value.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.SavingAdditionalServices
import az.butaairways.app.repositories.ServicesRepo
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class ServicesViewModel @Inject internal constructor(private val servicesRepo: ServicesRepo) :
    ViewModel() {
    private val switchServices = MutableLiveData<ServicesParams?>()
    /**
     * Read once from the repository cache when the view model is created.
     */
    val servicesData = servicesRepo.getCachedServicesData()

    fun getServicesParams(travelersInfo: List<TravelersInfo>): ServicesParams {
        return servicesRepo.getServicesParams(travelersInfo)
    }

    val savingAdditionalServices: LiveData<Resource<SavingAdditionalServices>> =
        Transformations.switchMap(switchServices) { params: ServicesParams? ->
            if (params == null) return@switchMap AbsentLiveData.create()
            servicesRepo.saveAdditionalServices(params)
        }

    fun saveAdditionalServices(params: ServicesParams?) {
        switchServices.postValue(params)
    }
}
