/*
 * Exposes one Action to observers. Each id passed to loadAction replaces the repository source
 * that action follows, so observers see only the latest id's data.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.dto.Action
import az.butaairways.app.repositories.ActionsRepo
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class ActionViewModel @Inject constructor(actionsRepo: ActionsRepo) : ViewModel() {

    private val actionIds = MutableLiveData<String>()

    val action: LiveData<Action> = Transformations.switchMap(actionIds) { id -> id?.let { actionsRepo.getAction(it) } ?: AbsentLiveData.create() }

    fun loadAction(id: String) {
        // postValue may be called from any thread; the switch to the new source happens later, on
        // the main thread.
        actionIds.postValue(id)
    }
}
