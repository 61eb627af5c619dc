/*
 * Turns a meal request into observable meal data. loadMeals posts a type and session to
 * switchMeals, and meals then takes its source from the management repository for MealType.MMB or
 * from the booking repository for any other type.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Meals
import az.butaairways.app.repositories.BookingRepo
import az.butaairways.app.repositories.ManagementRepo
import az.butaairways.app.repositories.bounds.params.MealsParams
import az.butaairways.app.tools.AbsentLiveData
import az.butaairways.app.tools.MealType
import javax.inject.Inject

class MealViewModel @Inject constructor(private val bookingRepo: BookingRepo,
                                        private val managementRepo: ManagementRepo) : ViewModel() {
    private val switchMeals = MutableLiveData<MealInnerParams>()

    private class MealInnerParams(val type: MealType, val params: MealsParams)

    /**
     * switchMap drops the previous repository LiveData whenever a new request arrives, so
     * observers see only the latest request's Resource. A null request yields an absent LiveData.
     */
    val meals: LiveData<Resource<Meals>> = Transformations.switchMap(switchMeals) { it: MealInnerParams? ->
        when {
            it == null -> AbsentLiveData.create()
            it.type == MealType.MMB -> managementRepo.getMeals(it.params)
            else -> bookingRepo.getMeals(it.params)
        }
    }

    fun loadMeals(type: MealType, session: String) {
        MealsParams().apply {
            sessionId = session
        }.also {
            // Because postValue is used, this can be called from any thread, and several posts
            // made before the main thread runs keep only the last one.
            switchMeals.postValue(MealInnerParams(type, it))
        }
    }
}
