/*
 * Base for loads that check a cache-expiry record before deciding whether to use the network.
 * create observes the Cache row for getCacheKey once, then loadData observes the locally saved
 * value once. The network is used when the cache row is missing or expired, or when shouldFetch
 * says so; otherwise the saved value is published as success.
 */
package az.butaairways.app.repositories.bounds.common

import androidx.lifecycle.Observer

import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.dto.Cache
import az.butaairways.app.model.dto.CacheTime
import az.butaairways.app.tools.AppExecutors

import java.util.Date

abstract class CachedNetworkBound<R>(appExecutors: AppExecutors, private val cacheDao: CacheDao) :
    NetworkBoundBase<R>(appExecutors) {

    companion object {
        /**
         * 60 * 1000 milliseconds, one minute.
         */
        const val DEFAULT_CACHE_TIME: Long = 60 * 1000
    }

    /**
     * Must be called to start loading; it returns this for chaining.
     */
    override fun create(): CachedNetworkBound<R> {
        val cacheData = cacheDao.getCacheObservable(getCacheKey())
        result.addSource(cacheData, object : Observer<Cache> {
            override fun onChanged(cache: Cache?) {
                // Removing the source on its first change stops later cache writes, such as those
                // in saveResult, from restarting the load.
                result.removeSource(cacheData)
                // Expired means expire lies before the current time in ms; e.g. expire equal to
                // now minus 1 forces a remote load.
                loadData(cache == null || cache.expire < Date().time)
            }
        })
        return this
    }

    private fun loadData(fromRemoteSource: Boolean) {
        val savedData = loadSaved()
        // As with the cache row, only the first emission of the saved data is used.
        result.addSource(savedData, object : Observer<R> {
            override fun onChanged(o: R?) {
                result.removeSource(savedData)
                if (fromRemoteSource || shouldFetch(o)) {
                    // Emits loading with the saved value so observers can show it while
                    // fetchFromNetwork runs.
                    result.value = Resource.loading<R>(o)
                    fetchFromNetwork(o)
                } else {
                    result.value = Resource.success<R>(o)
                }
            }
        })
    }

    /**
     * Uses the given CacheTime's time when present, else falls back to the subclass's
     * getCacheTime().
     */
    fun getCacheTime(cacheTime: CacheTime?): Long {
        return if (cacheTime == null) {
            getCacheTime()
        } else cacheTime.time
    }

    abstract fun getCacheKey(): String

    abstract fun getCacheType(): String

    abstract fun getCacheTime(): Long
}
