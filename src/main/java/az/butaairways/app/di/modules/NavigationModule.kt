/*
 * Holds one Cicerone and hands out its router and navigator holder. Commands sent through the
 * injected Router therefore reach whichever navigator is currently set on the injected
 * NavigatorHolder.
 */
package az.butaairways.app.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router

@Module
class NavigationModule(private val cicerone: Cicerone<Router> = Cicerone.create()) {

    @Provides
    @Singleton
    fun provideRouter(): Router {
        return cicerone.router
    }

    @Provides
    @Singleton
    fun provideNavigatorHolder(): NavigatorHolder = cicerone.navigatorHolder
}
