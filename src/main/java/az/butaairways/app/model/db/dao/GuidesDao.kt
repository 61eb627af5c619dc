/*
 * Stores guides grouped by cache_key, plus ImageGuide rows that point to a guide through guideId.
 * getGuide returns a GuideFull. @Transaction makes Room read the guide and any related rows
 * GuideFull pulls in within one transaction, so they match.
 */
package az.butaairways.app.model.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.model.dto.GuideFull
import az.butaairways.app.model.dto.ImageGuide

@Dao
interface GuidesDao {
	@Query("SELECT * FROM Guide WHERE cache_key = :key")
	fun getGuides(key: String?): LiveData<List<Guide>>

	@Transaction
	@Query("SELECT * FROM Guide WHERE id = :id")
	fun getGuide(id: String?): LiveData<GuideFull>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: Guide?)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(items: List<Guide?>?)

	/**
	 * Clears guides only. Their images are removed per guide through clearImages.
	 */
	@Query("delete from Guide where cache_key = :key")
	fun clear(key: String?)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insertImages(item: List<ImageGuide?>?)

	/**
	 * Calling this before insertImages for a guide drops images the new data no longer lists.
	 */
	@Query("delete from ImageGuide where guideId = :guide")
	fun clearImages(guide: String?)

	/**
	 * If several guides share key and iata, one arbitrary row is returned. If none match, the
	 * LiveData holds null.
	 */
	@Query("SELECT * FROM Guide WHERE cache_key = :key and airport_iata = :iata limit 1")
	fun getGuideCachedByIata(key: String, iata: String): LiveData<Guide>
}
