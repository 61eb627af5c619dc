package az.butaairways.app.model.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import az.butaairways.app.model.dto.Feedback

@Dao
interface FeedbackDao {
	/**
	 * Filtered on cache_key, the collection path the rows were stored under, and sorted by title.
	 */
	@Query("select * from Feedback where cache_key = :key order by title asc")
	fun getFeedbackList(key: String): LiveData<List<Feedback>>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: Feedback?)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: List<Feedback?>?)

	/**
	 * Deletes by cache_key.
	 */
	@Query("delete from Feedback where cache_key = :key")
	fun clear(key: String)
}
