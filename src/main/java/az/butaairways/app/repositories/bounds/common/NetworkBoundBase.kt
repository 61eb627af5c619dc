/*
 * Base for repository loaders that fetch from the network, save the reply and serve the saved data
 * through one MediatorLiveData. On the call's first reply, a success is saved on the disk
 * executor, then read back from loadSaved on the main thread. A failure becomes an error that
 * carries the data passed in.
 */
package az.butaairways.app.repositories.bounds.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import az.butaairways.app.di.ApiResponse
import az.butaairways.app.model.data.Resource
import az.butaairways.app.tools.AppExecutors

abstract class NetworkBoundBase<R>(private val appExecutors: AppExecutors) {

    val result = MediatorLiveData<Resource<R>>()

    abstract fun create(): NetworkBoundBase<R>

    fun asLiveData(): LiveData<Resource<R>> = result

    fun fetchFromNetwork(data: R?) {
        val apiResponse = createCall()
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            if (response.isSuccessful) {
                appExecutors.diskIO().execute {
                    saveResult(response.body)
                    appExecutors.mainThread().execute {
                        // addSource must run on the main thread, hence the hop back from disk IO.
                        result.addSource(loadSaved()) { result.value = Resource.success(it) }
                    }
                }
            } else {
                result.value = Resource.error(response.errorMessage, data)
            }
        }
    }

    abstract fun loadSaved(): LiveData<R>

    abstract fun shouldFetch(data: R?): Boolean

    abstract fun saveResult(data: R?)

    abstract fun createCall(): LiveData<ApiResponse<R>>
}
