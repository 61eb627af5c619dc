/*
 * Exposes info items for a path. Each path posted to loadInfo reruns the switchMap, which asks
 * InfoRepo for that path and stops forwarding results from the previous request.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.dto.Info
import az.butaairways.app.repositories.InfoRepo
import az.butaairways.app.tools.AbsentLiveData

import javax.inject.Inject

class InfoViewModel @Inject constructor(private val infoRepo: InfoRepo) : ViewModel() {
    private val switchPath = MutableLiveData<String>()

    val info: LiveData<Resource<List<Info>>> = Transformations.switchMap(switchPath) { if (it == null) AbsentLiveData.create() else infoRepo.getInfo(it) }

    /**
     * postValue can be called from any thread. If several paths are posted before the main thread
     * runs, only the last one reaches switchMap.
     */
    fun loadInfo(path: String) = switchPath.postValue(path)
}
