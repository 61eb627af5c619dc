package az.butaairways.app.tools

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration

import az.butaairways.app.App
import az.butaairways.app.di.modules.PrefsModule

import java.util.Locale

/**
 * Keeps the chosen language in the main preferences (the key SettingsRepo writes too) and applies
 * it to contexts; setLocale must run first, as attachBaseContext does.
 */
object LocaleHelper {
    private var prefs: SharedPreferences? = null

    fun setLocale(context: Context): Context {
        prefs = context.getSharedPreferences(PrefsModule.MAIN_PREFS, Context.MODE_PRIVATE)
        val locale = Locale(getLanguage())
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    fun getLanguage(): String = prefs?.getString(PrefsModule.SELECTED_LANGUAGE, null) ?: App.defaultLang

    fun setLanguage(language: String) {
        prefs?.edit()?.putString(PrefsModule.SELECTED_LANGUAGE, language)?.apply()
    }
}
