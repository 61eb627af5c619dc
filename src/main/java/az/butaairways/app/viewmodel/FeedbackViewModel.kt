/*
 * Loads the feedback items for a path through a switchMap on a private trigger, and passes setting
 * changes straight to the settings repository. loadFeedback only posts the path. The repository is
 * queried once the info LiveData has an active observer.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.dto.Feedback
import az.butaairways.app.model.dto.Setting
import az.butaairways.app.repositories.FeedbackRepo
import az.butaairways.app.repositories.SettingsRepo
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class FeedbackViewModel @Inject constructor(
    private val feedbackRepo: FeedbackRepo,
    private val settingsRepo: SettingsRepo
) : ViewModel() {

    private val switchPath = MutableLiveData<String?>()

    val info: LiveData<Resource<List<Feedback>>> =
        Transformations.switchMap(switchPath) { path ->
            if (path == null) {
                AbsentLiveData.create()
            } else {
                feedbackRepo.getFeedbackItems(path)
            }
        }

    fun loadFeedback(path: String) {
        switchPath.postValue(path)
    }

    /**
     * Not tied to any LiveData: the write goes to SettingsRepo at once, and its result is not
     * exposed here.
     */
    fun updateSetting(type: Setting.Type, value: String) {
        settingsRepo.updateSetting(type, value)
    }
}
