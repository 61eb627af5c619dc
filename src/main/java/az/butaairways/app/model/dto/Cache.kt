/*
 * One row per cache_key, the primary key, storing its expire value.
 */
package az.butaairways.app.model.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Cache(@PrimaryKey @ColumnInfo(name = "cache_key") val cacheKey: String, val expire: Long)
