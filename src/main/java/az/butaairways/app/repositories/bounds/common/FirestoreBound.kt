/*
 * Serves one Firestore-backed data set as LiveData of Resource. create() reads the cache entry
 * once, then loadData() reads the saved data once and either emits it as success or runs the
 * subclass's query, whose snapshot is converted, saved and emitted. setPath must be called before
 * create(), since the default cache key and the subclass queries read path.
 */
package az.butaairways.app.repositories.bounds.common

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.tools.AppExecutors

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot

import java.util.Date

abstract class FirestoreBound<R>(private val appExecutors: AppExecutors, private val cacheDao: CacheDao) {
    private val result = MediatorLiveData<Resource<R>>()
    internal var path = ""

    fun create(): FirestoreBound<R> {
        result.value = Resource.loading(null)
        val cacheData = cacheDao.getCacheObservable(getCacheKey())

        // Only the first cache emission is used. A missing entry, or an expiry time earlier than
        // now, sends the load to Firestore.
        result.addSource(cacheData) { cache ->
            result.removeSource(cacheData)
            loadData(cache == null || cache.expire < Date().time)
        }

        return this
    }

    private fun loadData(fromRemoteSource: Boolean) {
        val savedData = loadSaved()

        result.addSource(savedData) { data ->
            result.removeSource(savedData)
            // An expired cache forces a fetch even when saved data exists; otherwise the subclass
            // decides from the saved value.
            if (fromRemoteSource || shouldFetch(data)) {
                result.value = Resource.loading(data)
                fetchFromFirestore(data)
            } else {
                result.setValue(Resource.success(data))
            }
        }
    }

    @WorkerThread
    open fun fetchFromFirestore(data: R?) {
        createTask().addOnCompleteListener { querySnapshotTask ->
            if (querySnapshotTask.isSuccessful) {
                appExecutors.networkIO().execute {
                    val value = querySnapshotTask.result
                    // This local result shadows the field, so the LiveData is reached as
                    // this.result below.
                    val result = if (value != null) createObject(value) else null
                    saveResult(result)
                    appExecutors.mainThread().execute { this.result.postValue(Resource.success(result)) }
                }
            } else {
                // On failure the last saved data is kept in the error Resource.
                result.postValue(Resource.error(querySnapshotTask.exception?.message, data))
            }
        }
    }

    @WorkerThread
    protected abstract fun saveResult(data: R?)

    @MainThread
    protected abstract fun shouldFetch(data: R?): Boolean

    @MainThread
    protected abstract fun loadSaved(): LiveData<R>

    @MainThread
    protected abstract fun createTask(): Task<QuerySnapshot>

    @MainThread
    protected abstract fun createObject(data: QuerySnapshot) : R?

    @MainThread
    open fun getCacheKey(): String = path

    fun setPath(path: String): FirestoreBound<R> {
        this.path = path
        return this
    }

    fun asLiveData(): LiveData<Resource<R>> = result

    companion object {
        /**
         * 1 * 60 * 1000 is 60000 ms, one minute, added to the current time to get the expiry.
         */
        const val DEFAULT_CACHE_TIME = (1 * 60 * 1000).toLong()
    }
}
