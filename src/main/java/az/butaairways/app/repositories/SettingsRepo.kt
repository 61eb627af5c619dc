/*
 * Reads and writes app settings: the settings table through SettingsDao, and the language and meal
 * menu path through SharedPreferences. Table writes are posted to the disk executor. The meal menu
 * methods read and edit preferences directly on the caller's thread.
 */
package az.butaairways.app.repositories

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

import az.butaairways.app.di.modules.PrefsModule
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.model.dto.Setting
import az.butaairways.app.tools.AppExecutors

import javax.inject.Inject

class SettingsRepo @Inject constructor(
        private val appExecutors: AppExecutors,
        private val settingsDao: SettingsDao,
        private val prefs: SharedPreferences
) {

    fun getSettings(): LiveData<List<Setting>> = settingsDao.getSettings()

    fun updateSetting(type: az.butaairways.app.model.dto.Setting.Type, value: String) {

        // The insert runs on diskIO, so updateSetting returns before the row is stored.
        appExecutors.diskIO().execute {
            settingsDao.insert(Setting(type, value))
        }
    }

    fun updateLanguage(lang: String) {

        // The language is written to SharedPreferences under PrefsModule.SELECTED_LANGUAGE and to the
        // settings table within one disk task.
        appExecutors.diskIO().execute {
            val editor = prefs.edit()
            editor.putString(PrefsModule.SELECTED_LANGUAGE, lang)
            editor.apply()
            // The table gets a LANGUAGE row holding the same value that was put into preferences.
            settingsDao.insert(Setting(type = az.butaairways.app.model.dto.Setting.Type.LANGUAGE, value = lang))
        }
    }

    fun setMealOnBoardMenu(path: String?) {

        val edit = prefs.edit()
        // A null path removes MEAL_PDF rather than storing null, so getMealOnBoardMenu then falls
        // back to its null default.
        if (path != null) edit.putString(PrefsModule.MEAL_PDF, path)
        else edit.remove(PrefsModule.MEAL_PDF)
        edit.apply()
    }

    fun getMealOnBoardMenu(): String? {

        return prefs.getString(PrefsModule.MEAL_PDF, null)
    }
}
