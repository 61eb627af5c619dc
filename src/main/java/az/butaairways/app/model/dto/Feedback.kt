/*
 * Room row for one contact channel keyed by id. type holds one of the TYPE_ constants, and
 * FeedbackDao selects and clears rows by it.
 */
package az.butaairways.app.model.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class Feedback(@PrimaryKey val id: String) {
    var title = ""
    var type = ""
    var ext = ""
    /**
     * Column named cache_key to match the other entities, though FeedbackDao filters only by type.
     */
    @ColumnInfo(name = "cache_key")
    var cacheKey = ""

    @Ignore
    constructor(id: String, title: String, type: String, ext: String) : this(id) {
        this.title = title
        this.type = type
        this.ext = ext
    }

    /**
     * These values are stored in type and matched by the screen that opens a contact.
     */
    companion object {
        const val TYPE_PHONE = "phone"
        const val TYPE_ZENDDESK = "zenddesk"
        const val TYPE_FACEBOOK = "facebook"
        const val TYPE_INSTAGRAM = "instagram"
        const val TYPE_TELEGRAM = "telegram"
        const val TYPE_TWITTER = "twitter"
        const val TYPE_SITE = "site"
        const val TYPE_WHATSAPP = "whatsapp"
    }
}
