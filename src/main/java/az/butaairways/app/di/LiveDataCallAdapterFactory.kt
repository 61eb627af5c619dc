/*
 * Lets Retrofit API methods return LiveData<ApiResponse<T>>. get checks the declared return type
 * and extracts T. The adapter then wraps each Call in a LiveData that posts one ApiResponse, built
 * from either the reply or the failure.
 */
package az.butaairways.app.di

import androidx.lifecycle.LiveData

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Adapts `LiveData<ApiResponse<T>>` API methods: the call is enqueued once, when the LiveData
 * first becomes active.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered call adapter factory for any other
        // return type.
        if (getRawType(returnType) != LiveData::class.java) return null
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        // For LiveData<ApiResponse<User>>, responseType is ApiResponse<User> and the adapter gets
        // User as the body type; a raw ApiResponse fails this check.
        require(getRawType(responseType) == ApiResponse::class.java && responseType is ParameterizedType) {
            "LiveData must hold ApiResponse<T>"
        }
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, responseType))
    }

    private class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> = object : LiveData<ApiResponse<R>>() {
            // compareAndSet stops a later onActive, after observers leave and come back, from
            // enqueueing the same Call twice, which Retrofit refuses.
            private val started = AtomicBoolean(false)

            override fun onActive() {
                if (started.compareAndSet(false, true)) call.enqueue(object : Callback<R> {
                    // postValue works from whatever thread the callback runs on.
                    override fun onResponse(call: Call<R>, response: Response<R>) = postValue(ApiResponse(response))

                    override fun onFailure(call: Call<R>, t: Throwable) = postValue(ApiResponse<R>(t))
                })
            }
        }
    }
}
