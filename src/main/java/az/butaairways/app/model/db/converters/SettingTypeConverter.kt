/*
 * Stores Setting.Type as its enum constant name.
 */
package az.butaairways.app.model.db.converters

import androidx.room.TypeConverter
import az.butaairways.app.model.dto.Setting

object SettingTypeConverter {
	/**
	 * valueOf throws IllegalArgumentException if a stored name matches no constant, for example
	 * after a rename.
	 */
	@JvmStatic
	@TypeConverter
	fun toType(value: String): Setting.Type = Setting.Type.valueOf(value)

	@JvmStatic
	@TypeConverter
	fun fromType(type: Setting.Type): String = type.name
}
