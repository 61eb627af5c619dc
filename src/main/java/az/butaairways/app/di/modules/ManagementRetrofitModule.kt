/*
 * Provides the "management"-qualified Retrofit for its own host, with the same Gson exclusion
 * setup as the booking and check-in modules. ManagementApi is created from it.
 */
package az.butaairways.app.di.modules

import az.butaairways.app.di.ExposeExclusionStrategy
import az.butaairways.app.model.api.ManagementApi

import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class ManagementRetrofitModule : RetrofitBase() {

    companion object {
        const val API_URL = "https://fly.flights.example"
        /**
         * This name links provideRetrofit to provideManagementApi; it must stay distinct from the
         * other modules' qualifiers.
         */
        const val NAMED = "management"
    }

    @Provides
    @Singleton
    @Named(NAMED)
    internal fun provideRetrofit(): Retrofit = getRetrofit(
            API_URL,
            GsonConverterFactory.create(GsonBuilder()
                    .setExclusionStrategies(ExposeExclusionStrategy())
                    .create()
            )
    )

    @Provides
    @Singleton
    internal fun provideManagementApi(@Named(NAMED) retrofit: Retrofit): ManagementApi = retrofit.create(ManagementApi::class.java)
}
