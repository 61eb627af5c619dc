/*
 * Reads and writes Action rows grouped by the type column. The LiveData lists are requeried by
 * Room after each write to the table.
 */
package az.butaairways.app.model.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import az.butaairways.app.model.dto.Action

@Dao
interface ActionsDao {
	@Query("SELECT * FROM Action where type = :key order by title asc")
	fun getActions(key: String): LiveData<List<Action>>

	@Query("SELECT * FROM Action where id = :id")
	fun getAction(id: String): LiveData<Action>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: Action?)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: List<Action?>?)

	/**
	 * Deletes only one type, so replacing the "top" group leaves "bottom" rows untouched.
	 */
	@Query("delete from Action where type = :key")
	fun clear(key: String)
}
