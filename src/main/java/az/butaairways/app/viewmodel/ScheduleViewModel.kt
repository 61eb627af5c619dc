/*
 * Runs an air-schedule lookup through ScheduleRepo whenever findSchedules is called and exposes
 * the latest result as scheduleResult. The search params and the language are bundled into one
 * ScheduleInnerParams, so a single trigger carries both to the repo call.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.AirSchedules
import az.butaairways.app.repositories.ScheduleRepo
import az.butaairways.app.repositories.bounds.params.AirScheduleParams
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class ScheduleViewModel @Inject constructor(private val scheduleRepo: ScheduleRepo) : ViewModel() {

    private val switchParams = MutableLiveData<ScheduleInnerParams>()
    /**
     * Each posted ScheduleInnerParams replaces the previous repo LiveData, and the lookup only
     * runs while scheduleResult has an active observer.
     */
    val scheduleResult: LiveData<Resource<AirSchedules>> = Transformations.switchMap(switchParams) { input: ScheduleInnerParams? ->
        return@switchMap input?.let {
            scheduleRepo.getAirSchedules(it.params, it.lang)
        } ?: AbsentLiveData.create()
    }

    fun findSchedules(
        params: AirScheduleParams,
        lang: String
    ) {
        switchParams.postValue(ScheduleInnerParams(params, lang))
    }

    class ScheduleInnerParams(val params: AirScheduleParams, val lang: String)
}
