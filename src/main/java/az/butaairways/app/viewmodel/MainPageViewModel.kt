/*
 * Loads the actions for a path. loadActions posts the path, and the switchMap swaps actions over
 * to ActionsRepo's result, so observers only receive data for the latest path.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.dto.Action
import az.butaairways.app.repositories.ActionsRepo
import az.butaairways.app.tools.AbsentLiveData

import javax.inject.Inject

class MainPageViewModel @Inject constructor(private val actionsRepo: ActionsRepo) : ViewModel() {
    private val switchPath = MutableLiveData<String>()

    /**
     * A null path yields the AbsentLiveData placeholder instead of a repo call.
     */
    val actions: LiveData<Resource<List<Action>>> = Transformations.switchMap(switchPath) { if (it == null) AbsentLiveData.create() else actionsRepo.getActions(it) }

    fun loadActions(path: String) = switchPath.postValue(path)

}
