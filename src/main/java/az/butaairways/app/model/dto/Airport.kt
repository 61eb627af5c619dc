/*
 * Room row for an airport entry grouped by cache_key. An id of 0 lets Room assign the next one.
 */
package az.butaairways.app.model.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Airport(@PrimaryKey(autoGenerate = true) val id: Long) {
    /**
     * Fields default to empty strings, so rows are never null here.
     */
    var value = ""
    var name = ""
    var search = ""
    @ColumnInfo(name = "cache_key")
    var cacheKey = ""
}
