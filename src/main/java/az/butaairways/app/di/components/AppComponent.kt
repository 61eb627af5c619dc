/*
 * Declares the singleton Dagger component that combines the listed modules into one object graph.
 * It is created through the nested Builder, which binds an Android Context so that providers
 * taking a Context parameter, such as the database and preferences providers, can receive it. The
 * built component then fills injected fields of MainActivity and BaseFragment.
 */
package az.butaairways.app.di.components

import android.content.Context

import az.butaairways.app.di.modules.AzalRetrofitModule
import az.butaairways.app.di.modules.BoardRetrofitModule
import az.butaairways.app.di.modules.BookingRetrofitModule
import az.butaairways.app.di.modules.CheckInRetrofitModule
import az.butaairways.app.di.modules.CovidRetrofitModule
import az.butaairways.app.di.modules.DbModule
import az.butaairways.app.di.modules.ManagementRetrofitModule
import az.butaairways.app.di.modules.NavigationModule
import az.butaairways.app.di.modules.PrefsModule
import az.butaairways.app.di.modules.ViewModelModule
import az.butaairways.app.view.activities.MainActivity
import az.butaairways.app.view.fragments.BaseFragment

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        ViewModelModule::class,
        BookingRetrofitModule::class,
        CheckInRetrofitModule::class,
        ManagementRetrofitModule::class,
        BoardRetrofitModule::class,
        AzalRetrofitModule::class,
        CovidRetrofitModule::class,
        DbModule::class,
        PrefsModule::class,
        NavigationModule::class
    ]
)
interface AppComponent {
    fun inject(activity: MainActivity)
    /**
     * Members injection works by declared type, so a BaseFragment subclass passed here only gets
     * the fields declared on BaseFragment and its supertypes.
     */
    fun inject(fragment: BaseFragment)

    @Component.Builder
    interface Builder {
        // context must be called before build(); Dagger's generated builder throws when build()
        // runs without a required bound instance.
        @BindsInstance
        fun context(context: Context): Builder
        fun build(): AppComponent
    }
}
