/*
 * Reads localization rows for a locale synchronously. get gives one row or null, and getList gives
 * every matching row.
 */
package az.butaairways.app.model.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import az.butaairways.app.model.dto.Localization

@Dao
interface LocalizationDao {
	@Query("SELECT * FROM Localization WHERE locale = :key")
	fun get(key: String?): Localization?

	@Query("SELECT * FROM Localization WHERE locale = :key")
	fun getList(key: String?): List<Localization>

	/**
	 * This overload requires a non-null item, unlike the list variant.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: Localization)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(items: List<Localization?>?)
}
