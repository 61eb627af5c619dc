/*
 * Supplies a singleton Retrofit qualified by the "azal" name, with a plain Gson converter. The
 * airports and fares API interfaces are created from it, so both share its base URL and converter.
 */
package az.butaairways.app.di.modules

import az.butaairways.app.model.api.AirportsApi
import az.butaairways.app.model.api.FaresApi

import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class AzalRetrofitModule : RetrofitBase() {

    companion object {
        const val API_URL = "https://www.carrier.example"
        /**
         * This qualifier ties provideRetrofit to both API providers; without it they would bind to
         * the unqualified Retrofit from BookingRetrofitModule.
         */
        const val NAMED = "azal"
    }

    @Provides
    @Singleton
    @Named(NAMED)
    internal fun provideRetrofit(): Retrofit = getRetrofit(
            API_URL,
            GsonConverterFactory.create(GsonBuilder().create())
    )

    @Provides
    @Singleton
    internal fun provideAirports(@Named(NAMED) retrofit: Retrofit): AirportsApi = retrofit.create(AirportsApi::class.java)

    @Provides
    @Singleton
    internal fun provideFares(@Named(NAMED) retrofit: Retrofit): FaresApi = retrofit.create(FaresApi::class.java)
}
