/*
 * Keeps two bookkeeping tables: cache_time holds one time per cache type, and Cache holds one
 * expire value per key.
 */
package az.butaairways.app.model.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import az.butaairways.app.model.dto.Cache
import az.butaairways.app.model.dto.CacheTime

@Dao
interface CacheDao {
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(cacheTime: CacheTime?)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(cache: Cache?)

	/**
	 * Returns null when no row exists for the type.
	 */
	@Query("SELECT cacheType, time FROM cache_time WHERE cacheType = :type")
	fun getCacheType(type: String?): CacheTime?

	@Query(QUERY_CACHE)
	fun getCache(key: String): Cache?

	@Query(QUERY_CACHE)
	fun getCacheObservable(key: String): LiveData<Cache>

	/**
	 * The shared query keeps the synchronous getCache and the observable getCacheObservable
	 * reading the same row.
	 */
	companion object {
		const val QUERY_CACHE = ("SELECT * FROM Cache WHERE cache_key = :key")
	}
}
