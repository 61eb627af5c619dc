/*
 * One image path row, where guide stores the owning Guide's id in the guideId column that
 * GuideFull joins on.
 */
package az.butaairways.app.model.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class ImageGuide(var path: String, @ColumnInfo(name = "guideId") var guide: String) {
	@PrimaryKey(autoGenerate = true)
	var id: Long = 0
}
