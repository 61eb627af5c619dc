/*
 * Settings are keyed by type. SettingTypeConverter turns the Setting.Type argument into its name
 * for the query.
 */
package az.butaairways.app.model.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import az.butaairways.app.model.dto.Setting

@Dao
interface SettingsDao {
	@Query("SELECT type, value FROM Setting")
	fun getSettings(): LiveData<List<Setting>>

	/**
	 * Returns null when the type has never been stored.
	 */
	@Query("SELECT type, value FROM Setting where type = :type")
	fun getSetting(type: Setting.Type?): Setting?

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: Setting)
}
