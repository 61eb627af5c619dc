/*
 * Supplies the airport list for a language and optional origin through SynchronizedCacheBound,
 * backed by the airports table and a cache-expiry record. Rows are grouped by a cache key built
 * from the language and origin. Each combination is therefore stored, read and cleared separately.
 */
package az.butaairways.app.repositories.bounds.booking

import androidx.lifecycle.LiveData

import az.butaairways.app.model.api.AirportsApi
import az.butaairways.app.model.db.dao.AirportsDao
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.model.dto.Cache
import az.butaairways.app.repositories.bounds.common.SynchronizedCacheBound
import az.butaairways.app.tools.AppExecutors

import java.util.Date

import retrofit2.Call

class AirportsBound(
    appExecutors: AppExecutors,
    private val airportsApi: AirportsApi,
    private val airportsDao: AirportsDao,
    private val lang: String,
    private val from: String?,
    private val cacheDao: CacheDao
) : SynchronizedCacheBound<List<Airport>>(appExecutors, cacheDao, airportsApi) {

    override fun createCall(): Call<List<Airport>> {
        return airportsApi.getAirports(lang, from)
    }

    /**
     * Replaces the rows for this key: clears them, tags each airport with the key, inserts the
     * list, then records an expiry of now plus the configured cache time. A null list changes
     * nothing.
     */
    override fun saveResult(data: List<Airport>?) {
        data?.let {
            cacheDao.run {
                val cacheKey = getCacheKey()
                airportsDao.clear(cacheKey)
                for (airport in it) {
                    airport.cacheKey = cacheKey
                }
                airportsDao.insert(it)
                insert(Cache(cacheKey, Date().time + getCacheTime(getCacheType(getCacheType()))))
            }
        }
    }

    override fun loadSaved(): List<Airport>? {
        return airportsDao.getAirportsSimply(getCacheKey())
    }

    override fun loadLiveData(): LiveData<List<Airport>> {
        return airportsDao.getAirports(getCacheKey())
    }

    override fun getCacheKey(): String {
        // For example, lang "en" with from null gives "Airporten".
        return Airport::class.java.simpleName + lang + (from ?: "")
    }

    override fun shouldFetch(data: List<Airport>?): Boolean {
        // An empty list counts as saved data, so only a null result triggers a fetch.
        return data == null
    }

    private fun getCacheType() = Airport::class.java.simpleName
}
