/*
 * Room row for a guide, with its images kept in the separate ImageGuide table.
 */
package az.butaairways.app.model.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class Guide(@PrimaryKey var id: String) {
	var sort = 0L
	@ColumnInfo(name = "cache_key")
	var cacheKey = ""
	var title = ""
	var description = ""
	var post = ""
	var image = ""
	@ColumnInfo(name = "airport_iata")
	var iata = ""
	/**
	 * Room does not store this list; it is filled from ImageGuide rows.
	 */
	@Ignore
	var images: List<ImageGuide> = ArrayList()

	/**
	 * Room ignores this constructor and builds rows through the id-only one.
	 */
	@Ignore
	constructor(id: String, title: String, image: String) : this(id) {
		this.title = title
		this.image = image
	}
}
