/*
 * Room row holding one entry's az, ru and en texts, with the constructor value stored in column
 * locale.
 */
package az.butaairways.app.model.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Localization(@ColumnInfo(name = "locale") var key: String) {
	@PrimaryKey(autoGenerate = true)
	var id: Long = 0
	var code = ""
	var az = ""
	var ru = ""
	var en = ""
}
