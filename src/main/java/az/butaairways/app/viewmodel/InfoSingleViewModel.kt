/*
 * Loads a single Info item by id through a switchMap on a private trigger, in the same way
 * GuideViewModel loads a guide.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.dto.Info
import az.butaairways.app.repositories.InfoRepo
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class InfoSingleViewModel @Inject constructor(infoRepo: InfoRepo) : ViewModel() {

    private val switchInfo = MutableLiveData<String?>()

    /**
     * Emits Info directly, without a Resource wrapper. The repository is called only after
     * loadInfo posts an id, and nothing is emitted before that.
     */
    val info: LiveData<Info> = Transformations.switchMap(switchInfo) { id ->
        if (id == null) {
            AbsentLiveData.create()
        } else {
            infoRepo.getInfoSingle(id)
        }
    }

    fun loadInfo(id: String) {
        switchInfo.postValue(id)
    }
}
