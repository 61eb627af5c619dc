/*
 * Builds the "board" Retrofit, which parses XML responses with Simple XML instead of JSON and
 * converts Date values through DateTransformer. FlightApi is created from this instance.
 */
package az.butaairways.app.di.modules

import az.butaairways.app.di.DateTransformer
import az.butaairways.app.model.api.FlightApi
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

import dagger.Module
import dagger.Provides

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Named
import javax.inject.Singleton

import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.transform.RegistryMatcher

import retrofit2.Retrofit

@Module
class BoardRetrofitModule : RetrofitBase() {

    companion object {
        const val API_URL = "https://www.flights.example"
    }

    @Provides
    @Singleton
    @Named("board")
    internal fun provideRetrofit(): Retrofit {
        // The matcher makes the Persister route every Date value through the bound transformer
        // instead of Simple's default date handling.
        val registryMatcher = RegistryMatcher()
        SimpleDateFormat.getDateTimeInstance()
        // The transformer gets a formatter with the pattern dd.MM.yyyy HH:mm: day first, then
        // month, four-digit year and 24-hour time, using the device's default locale.
        registryMatcher.bind(Date::class.java, DateTransformer(SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())))

        return getRetrofit(
                API_URL,
                SimpleXmlConverterFactory.createNonStrict(Persister(registryMatcher))
        )
    }

    @Provides
    @Singleton
    internal fun provideFlight(@Named("board") retrofit: Retrofit): FlightApi = retrofit.create(FlightApi::class.java)

}
