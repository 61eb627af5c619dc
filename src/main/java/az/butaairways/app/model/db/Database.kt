/*
 * Declares the app's Room database. Its eleven entity classes become tables, and Room's generated
 * subclass implements each abstract accessor to return a DAO bound to this database. The two
 * registered converters let queries and entities use Date values and Setting.Type enums as column
 * values.
 */
package az.butaairways.app.model.db

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import az.butaairways.app.model.db.converters.DateConverter
import az.butaairways.app.model.db.converters.SettingTypeConverter
import az.butaairways.app.model.db.dao.ActionsDao
import az.butaairways.app.model.db.dao.AirportsDao
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.db.dao.FeedbackDao
import az.butaairways.app.model.db.dao.FlightsDao
import az.butaairways.app.model.db.dao.GuidesDao
import az.butaairways.app.model.db.dao.InfoDao
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.model.dto.Action
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.model.dto.Cache
import az.butaairways.app.model.dto.CacheTime
import az.butaairways.app.model.dto.Feedback
import az.butaairways.app.model.dto.Flight
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.model.dto.ImageGuide
import az.butaairways.app.model.dto.Info
import az.butaairways.app.model.dto.Localization
import az.butaairways.app.model.dto.Setting

/**
 * Room checks the stored schema against this number. Changing any entity's columns without raising
 * it makes opening the database fail.
 */
@androidx.room.Database(
	entities = [
		Setting::class,
		CacheTime::class,
		Cache::class,
		Info::class,
		Localization::class,
		Guide::class,
		ImageGuide::class,
		Flight::class,
		Airport::class,
		Action::class,
		Feedback::class
	],
	version = 14
)
/**
 * Converters registered here apply to every entity and DAO of this database, such as the Date
 * parameters in FlightsDao.
 */
@TypeConverters(DateConverter::class, SettingTypeConverter::class)
abstract class Database : RoomDatabase() {
	/**
	 * Each accessor is implemented by Room. Callers share one database connection through them.
	 */
	abstract fun settingsDao(): SettingsDao
	abstract fun cacheDao(): CacheDao
	abstract fun infoDao(): InfoDao
	abstract fun localizationDao(): LocalizationDao
	abstract fun guidesDao(): GuidesDao
	abstract fun flightsDao(): FlightsDao
	abstract fun airportsDao(): AirportsDao
	abstract fun actionsDao(): ActionsDao
	abstract fun feedbackDao(): FeedbackDao
}
