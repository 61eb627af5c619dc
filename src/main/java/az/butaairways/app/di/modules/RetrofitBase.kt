/*
 * Builds Retrofit instances that share the LiveData call adapter, each with its own base URL and
 * converter. client makes a fresh OkHttpClient on every getRetrofit call. It adds a rerouting
 * interceptor only when the backend system property is set.
 */
package az.butaairways.app.di.modules

import az.butaairways.app.di.LiveDataCallAdapterFactory

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import retrofit2.Converter
import retrofit2.Retrofit

open class RetrofitBase {

    companion object {
        /**
         * System property that, when set (e.g. http://127.0.0.1:8089), sends every request to that
         * address instead, with the original host in the Host header.
         */
        const val BACKEND_URL = "app.backend.url"
    }

    fun getRetrofit(url: String, converterFactory: Converter.Factory): Retrofit = Retrofit.Builder()
        .baseUrl(url)
        .client(client())
        .addConverterFactory(converterFactory)
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .build()

    private fun client(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // HttpUrl.get throws on a malformed property value, so a bad setting fails while the
        // Retrofit is being built.
        System.getProperty(BACKEND_URL)?.let { HttpUrl.get(it) }?.let { backend ->
            builder.addInterceptor { chain ->
                val request = chain.request()
                val url = request.url()
                chain.proceed(request.newBuilder()
                    .url(url.newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build())
                    .header("Host", url.host())
                    .build())
            }
        }
        return builder.build()
    }
}
