/*
 * Table cache_time, with one time value per cacheType.
 */
package az.butaairways.app.model.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cache_time")
data class CacheTime(@PrimaryKey val cacheType: String, val time: Long)
