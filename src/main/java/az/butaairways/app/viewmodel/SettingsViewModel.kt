/*
 * Passes language and setting changes straight to SettingsRepo and loads airport lists per
 * language through AirportsRepo. loadAirports posts the language code, and airports switches to a
 * fresh repository call each time a new code arrives, dropping the previous source.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.model.dto.Setting
import az.butaairways.app.repositories.AirportsRepo
import az.butaairways.app.repositories.SettingsRepo
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class SettingsViewModel @Inject internal constructor(
    private val settingsRepo: SettingsRepo,
    private val airportsRepo: AirportsRepo
) : ViewModel() {
    fun setLanguage(lang: String) {
        settingsRepo.updateLanguage(lang)
    }

    fun updateSetting(type: Setting.Type, value: String) {
        settingsRepo.updateSetting(type, value)
    }

    private val switchAirports = MutableLiveData<String?>()
    fun loadAirports(lang: String) {
        switchAirports.postValue(lang)
    }

    val airports: LiveData<Resource<List<Airport>>> =
        Transformations.switchMap(switchAirports) { lang ->
            if (lang == null)
                // A null language yields an absent source, so no airport request is made.
                return@switchMap AbsentLiveData.create<Resource<List<Airport>>>()
            airportsRepo.getAirportsCall(lang)
        }
}
