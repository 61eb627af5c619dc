/*
 * Loads the guide list for a path. loadGuides posts the path to a private trigger, and switchMap
 * replaces the observed repository LiveData with the one for the newest path.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.repositories.GuidesRepo
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class GuidesViewModel @Inject constructor(private val guidesRepo: GuidesRepo) : ViewModel() {

    private val switchPath = MutableLiveData<String?>()

    val guides: LiveData<Resource<List<Guide>>> = Transformations.switchMap(switchPath) { path ->
        if (path == null) {
            AbsentLiveData.create()
        } else {
            guidesRepo.getGuides(path)
        }
    }

    /**
     * postValue is asynchronous, so rapid calls collapse to the last path before the main thread
     * handles them.
     */
    fun loadGuides(path: String) {
        switchPath.postValue(path)
    }
}
