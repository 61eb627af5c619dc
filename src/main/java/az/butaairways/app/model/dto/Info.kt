/*
 * Room row for an info entry keyed by id.
 */
package az.butaairways.app.model.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class Info(@PrimaryKey var id: String) {
	@ColumnInfo(name = "cache_key")
	var cacheKey = ""
	var type = ""
	var title = ""
	var description = ""

	/**
	 * Room ignores this constructor; it sets only id and title, leaving the other fields empty.
	 */
	@Ignore
	constructor(id: String, title: String) : this(id) {
		this.title = title
	}
}
