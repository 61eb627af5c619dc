package az.butaairways.app.model.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * type: top, bottom, additional
 **/

@Entity
data class Action(@PrimaryKey val id: String) {
    var title = ""
    var subtitle = ""
    var image = ""
    var description = ""
    var type = ""
    @ColumnInfo(name = "cache_key")
    var cacheKey = ""

    /**
     * subtitle, description, type and cacheKey stay empty here, so set cacheKey before inserting
     * or ActionsDao queries will not find the row.
     */
    @Ignore
    constructor(id: String, title: String, image: String) : this(id) {
        this.title = title
        this.image = image
    }

    companion object {
        const val TYPE_TOP = "top"
        const val TYPE_BOTTOM = "bottom"
        const val TYPE_ADDITIONAL = "additional"
    }
}
