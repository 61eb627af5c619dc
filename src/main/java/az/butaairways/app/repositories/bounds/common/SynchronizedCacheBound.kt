/*
 * Loads data for a subclass-chosen key on the network executor and reports progress through one
 * MediatorLiveData as Resource states. While holding a caller-supplied lock, it reads the cache
 * record and posts loading with the locally saved value. It then either calls the network and
 * stores the body, or goes straight to saved data. Saved data reaches observers by attaching the
 * subclass LiveData as a source.
 */
package az.butaairways.app.repositories.bounds.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.dto.CacheTime
import az.butaairways.app.tools.AppExecutors
import az.butaairways.app.tools.Logger
import java.io.IOException
import java.util.Date
import retrofit2.Call

abstract class SynchronizedCacheBound<R>(
    private val appExecutors: AppExecutors, private val cacheDao: CacheDao, private val locker: Any
) {

    internal val result: MediatorLiveData<Resource<R>> = MediatorLiveData<Resource<R>>()

    fun create(): LiveData<Resource<R>> {
        appExecutors.networkIO().execute {
            // Loads that share this lock object run their check, fetch and save steps one at a
            // time.
            synchronized(locker) {
                val cache = cacheDao.getCache(getCacheKey())
                var c = loadSaved()
                result.postValue(Resource.loading(c))
                // Fetch when there is no cache entry, it has expired, or the subclass asks for fresh data
                if (cache == null || cache.expire < Date().time || shouldFetch(c)) {
                    fetchFromNetwork()
                } else {
                    sendSavedData()
                }
            }
        }
        return result
    }

    private fun fetchFromNetwork() {
        val response = try {
            createCall().execute()
        } catch (e: IOException) {
            Logger.e(e)
            // An I/O failure posts an error with null data, so observers lose the saved value sent
            // with loading.
            result.postValue(Resource.error<R>(e.message, null))
            return
        }
        if (response.isSuccessful) {
            saveResult(response.body())
            sendSavedData()
        } else {
            var errorMessage: String? = null
            if (response.errorBody() != null) {
                try {
                    errorMessage = response.errorBody()?.string()
                } catch (e: IOException) {
                    Logger.e(e)
                }

            }
            // A missing, unreadable or whitespace-only error body falls back to the HTTP status
            // message.
            if (errorMessage == null || errorMessage.trim { it <= ' ' }.isEmpty()) {
                errorMessage = response.message()
            }
            result.postValue(Resource.error<R>(errorMessage, null))
        }
    }

    private fun sendSavedData() {
        // addSource must be called on the main thread. From then on, every change to the stored
        // data posts success again.
        appExecutors.mainThread().execute {
            result.addSource(loadLiveData(), Observer { newData -> result.postValue(Resource.success(newData)) })
        }
    }

    abstract fun getCacheKey(): String

    abstract fun shouldFetch(data: R?): Boolean

    abstract fun saveResult(data: R?)

    abstract fun loadLiveData(): LiveData<R>

    abstract fun loadSaved(): R?

    abstract fun createCall(): Call<R>

    fun getCacheTime(cacheTime: CacheTime?): Long {
        // A null CacheTime yields 60000 ms, which is one minute.
        return cacheTime?.time ?: DEFAULT_CACHE_TIME
    }

    companion object {
        private val DEFAULT_CACHE_TIME = (60 * 1000).toLong()
    }
}
