/*
 * Builds the Dagger AppComponent from this Application context on startup, keeps it for the app,
 * and names the default language.
 */
package az.butaairways.app

import android.app.Application
import az.butaairways.app.di.components.AppComponent
import az.butaairways.app.di.components.DaggerAppComponent

class App : Application() {

    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        appComponent = DaggerAppComponent.builder().context(this).build()
    }

    companion object {
        const val defaultLang = "en"
    }
}
