/*
 * Reads Info rows of one type ordered by title, or a single row by id. Writes replace on id.
 */
package az.butaairways.app.model.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import az.butaairways.app.model.dto.Info

@Dao
interface InfoDao {
	@Query("select * from Info where type = :key order by title asc")
	fun getInfoList(key: String): LiveData<List<Info>>

	/**
	 * The LiveData value is null when no row has this id.
	 */
	@Query("select * from Info where id = :id")
	fun getInfo(id: String): LiveData<Info>
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(infoItem: Info?)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(infoItems: List<Info?>?)

	/**
	 * Deletes only rows whose type equals the key.
	 */
	@Query("delete from Info where type = :key")
	fun clear(key: String?)
}
