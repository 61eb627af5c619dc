/*
 * Room query result pairing a Guide with the ImageGuide rows whose guideId equals its id.
 */
package az.butaairways.app.model.dto

import androidx.room.Embedded
import androidx.room.Relation

class GuideFull {
	@Embedded
	lateinit var guide: Guide
	@Relation(parentColumn = "id", entityColumn = "guideId")
	lateinit var images: List<ImageGuide>
}
