/*
 * Loads one guide by id: loadGuide posts the id, and switchMap swaps in the repository's LiveData
 * for that id, dropping the previous guide's source.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.dto.GuideFull
import az.butaairways.app.repositories.GuidesRepo
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

/**
 * guidesRepo is a plain constructor parameter, captured only by the switchMap lambda created
 * during initialization.
 */
class GuideViewModel @Inject constructor(guidesRepo: GuidesRepo) : ViewModel() {

    private val switchGuide = MutableLiveData<String?>()

    /**
     * The value is GuideFull itself, not wrapped in a Resource as in the list view models.
     */
    val guide: LiveData<GuideFull> = Transformations.switchMap(switchGuide) { id ->
        if (id == null) {
            AbsentLiveData.create()
        } else {
            guidesRepo.getGuide(id)
        }
    }

    fun loadGuide(id: String) {
        switchGuide.postValue(id)
    }
}
