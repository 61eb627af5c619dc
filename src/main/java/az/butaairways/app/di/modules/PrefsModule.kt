/*
 * Provides one app-private SharedPreferences file named by MAIN_PREFS, opened from the Context
 * bound in the component.
 */
package az.butaairways.app.di.modules

import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class PrefsModule {

    companion object {
        const val MAIN_PREFS = "main"
        const val SELECTED_LANGUAGE = "selected.language"
        const val MEAL_PDF = "MEAL_PDF_FILE"
    }

    @Provides
    @Singleton
    fun providePrefs(context: Context): SharedPreferences = context.getSharedPreferences(MAIN_PREFS, Context.MODE_PRIVATE)

}
