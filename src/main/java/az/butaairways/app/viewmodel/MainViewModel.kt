/*
 * Starts a meal menu preload as soon as the view model is created and exposes settings on demand.
 * The init block runs the preload through launchUI and ignores any failure. settings stays on the
 * AbsentLiveData placeholder until loadSettings switches it to SettingsRepo's data.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import az.butaairways.app.model.dto.Setting
import az.butaairways.app.repositories.MealOnBoardLoader
import az.butaairways.app.repositories.SettingsRepo
import az.butaairways.app.tools.AbsentLiveData
import az.butaairways.app.tools.extentions.launchUI

import javax.inject.Inject

class MainViewModel @Inject constructor(settingsRepo: SettingsRepo, val mealOnBoardLoader: MealOnBoardLoader) : ViewModel() {

    /**
     * The try keeps an exception from loadIfNeeded from propagating out of the launchUI block.
     */
    private fun loadMenuOnBoard() = launchUI {
        try {
            mealOnBoardLoader.loadIfNeeded()
        } catch (e: Exception) {
            // A failed menu preload is ignored
        }
    }

    private val switchSettings = MutableLiveData<Boolean>()

    /**
     * Only true triggers the repo, and null means nothing has been posted yet. Each loadSettings
     * call posts true again, which calls getSettings again.
     */
    val settings: LiveData<List<Setting>> = Transformations.switchMap(switchSettings) { if (it == true) settingsRepo.getSettings() else AbsentLiveData.create() }

    init {
        loadMenuOnBoard()
    }

    fun loadSettings() = switchSettings.postValue(true)
}
