/*
 * Reads Feedback rows of one type ordered by title, and writes them with replace on id.
 */
package az.butaairways.app.model.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import az.butaairways.app.model.dto.Feedback

@Dao
interface FeedbackDao {
	@Query("select * from Feedback where type = :key order by title asc")
	fun getFeedbackList(key: String): LiveData<List<Feedback>>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: Feedback?)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: List<Feedback?>?)

	/**
	 * Removes only rows of the given type. Other contact types stay.
	 */
	@Query("delete from Feedback where type = :key")
	fun clear(key: String)
}
