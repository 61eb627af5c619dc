/*
 * Provides the singleton Retrofit for the booking host, whose Gson skips fields according to
 * ExposeExclusionStrategy. BookingApi is created from it.
 */
package az.butaairways.app.di.modules

import az.butaairways.app.di.ExposeExclusionStrategy
import az.butaairways.app.model.api.BookingApi

import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class BookingRetrofitModule : RetrofitBase() {

    companion object {
        const val API_URL = "https://booking.carrier.example/"
    }

    @Provides
    @Singleton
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
    internal fun provideBooking(retrofit: Retrofit): BookingApi = retrofit.create(BookingApi::class.java)
}
