/*
 * Provides a separately qualified Retrofit for the same host as BoardRetrofitModule, but with a
 * plain Gson JSON converter rather than XML. CovidApi is created from it.
 */
package az.butaairways.app.di.modules

import az.butaairways.app.model.api.CovidApi

import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class CovidRetrofitModule : RetrofitBase() {

    companion object {
        const val API_URL = "https://www.flights.example"
        /**
         * The value must differ from every other module's qualifier, or the named Retrofit
         * bindings collide.
         */
        const val NAMED = "NAMED"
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
    internal fun provideFlight(@Named(NAMED) retrofit: Retrofit): CovidApi = retrofit.create(CovidApi::class.java)
}
