/*
 * Holds settings as strings keyed by Setting.Type, filled by updateSettings and parsed on read;
 * each typed getter returns its default only when the key is absent. The path builders join a
 * fixed "debug" segment and the current language into slash-separated paths.
 */
package az.butaairways.app.tools

import az.butaairways.app.App
import az.butaairways.app.model.dto.Setting

class Settings {
    companion object {
        const val DEFAULT_AIRPORT = "GYD"
    }

    private val settings = HashMap<Setting.Type, String>()

    fun getString(key: Setting.Type, defaultValue: String): String =
        settings[key] ?: defaultValue

    /**
     * A stored value that is not a valid number throws here instead of giving the default;
     * getBoolean gives false for anything but "true" in any letter case.
     */
    fun getInt(key: Setting.Type, defaultValue: Int): Int =
        settings[key]?.toInt() ?: defaultValue

    fun getBoolean(key: Setting.Type, defaultValue: Boolean): Boolean =
        settings[key]?.toBoolean() ?: defaultValue

    fun getFloat(key: Setting.Type, defaultValue: Float): Float =
        settings[key]?.toFloat() ?: defaultValue

    fun getLanguage(): String = getString(Setting.Type.LANGUAGE, App.defaultLang)
    fun getAirport(): String = getString(Setting.Type.AIRPORT, DEFAULT_AIRPORT)
    val language: String @JvmName("language") get() = getLanguage()
    val airport: String @JvmName("airport") get() = getAirport()
    fun getGuidesPath(): String = String.format("/%s/guides/%s/", "debug", getLanguage())
    fun getInformationPath(): String = String.format("/%s/information/%s/", "debug", getLanguage())
    fun getFeedbackPath(): String = String.format("/%s/feedback/%s/", "debug", getLanguage())
    fun getActionsPath(): String = String.format("/%s/actions/%s/", "debug", getLanguage())

    /**
     * A repeated type keeps its last value, and types not in the list keep their old values.
     */
    fun updateSettings(data: List<Setting>) {
        data.forEach { it ->
            settings[it.type] = it.value
        }
    }
}
