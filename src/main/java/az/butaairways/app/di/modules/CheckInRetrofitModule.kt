/*
 * Provides the "check_in"-qualified Retrofit for the check-in host, with the same
 * ExposeExclusionStrategy on Gson as the booking setup. CheckInApi is created from it.
 */
package az.butaairways.app.di.modules

import az.butaairways.app.di.ExposeExclusionStrategy
import az.butaairways.app.model.api.CheckInApi

import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class CheckInRetrofitModule : RetrofitBase() {

    companion object {
        const val API_URL = "https://icheck.carrier.example/"
        /**
         * Each Retrofit module needs a different qualifier; reusing another module's name would
         * make Dagger report a duplicate binding.
         */
        const val NAMED = "check_in"
    }

    @Provides
    @Singleton
    @Named(NAMED)
    internal fun provideRetrofit(): Retrofit = getRetrofit(
            API_URL,
            GsonConverterFactory.create(
                    GsonBuilder().setExclusionStrategies(
                            ExposeExclusionStrategy()
                    ).create()
            )
    )

    @Provides
    @Singleton
    internal fun provideCheckIn(@Named(NAMED) retrofit: Retrofit): CheckInApi = retrofit.create(CheckInApi::class.java)

}
