package az.butaairways.app.model.db.converters

import androidx.room.TypeConverter
import java.util.Date

/**
 * Dates are stored as epoch millis.
 */
object DateConverter {
	@TypeConverter
	fun fromDate(date: Date?): Long? = date?.time

	@TypeConverter
	fun toDate(value: Long?): Date? = value?.let { Date(it) }
}
