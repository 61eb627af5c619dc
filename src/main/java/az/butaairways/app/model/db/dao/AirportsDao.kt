/*
 * Stores airport rows grouped by cache_key and reads them either as LiveData or synchronously,
 * with the same filter.
 */
package az.butaairways.app.model.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import az.butaairways.app.model.dto.Airport

@Dao
interface AirportsDao {
	@Query(QUERY_LOAD_AIRPORTS)
	fun getAirports(key: String): LiveData<List<Airport>>

	/**
	 * Runs on the calling thread, so Room rejects it on the main thread unless main-thread queries
	 * are allowed.
	 */
	@Query("SELECT * FROM Airport a WHERE a.cache_key = :key")
	fun getAirportsSimply(key: String): List<Airport>

	/**
	 * The id autogenerates, so an item with id 0 is always added as a new row. REPLACE only acts
	 * on equal nonzero ids.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: Airport?)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: List<Airport?>?)

	@Query("delete from Airport where cache_key = :key")
	fun clear(key: String)

	companion object {
		const val QUERY_LOAD_AIRPORTS = ("SELECT * FROM Airport a WHERE a.cache_key = :key")
	}
}
