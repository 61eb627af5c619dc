/*
 * Builds the app's single Room database from the bound Context and exposes each of its DAOs as a
 * singleton. Because of this, every injection site shares one Database instance. A database file
 * at schema version 1 is upgraded to 2 by the one registered migration. No destructive fallback is
 * configured, so any other version step without a migration makes Room throw when it opens the
 * database.
 */
package az.butaairways.app.di.modules

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import az.butaairways.app.model.db.Database
import az.butaairways.app.model.db.dao.ActionsDao
import az.butaairways.app.model.db.dao.AirportsDao
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.db.dao.FeedbackDao
import az.butaairways.app.model.db.dao.FlightsDao
import az.butaairways.app.model.db.dao.GuidesDao
import az.butaairways.app.model.db.dao.InfoDao
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DbModule {

    companion object {
        /**
         * Changing the file name makes Room create a new, empty database instead of reopening the
         * existing one.
         */
        const val DB_NAME = "buta.db"
        /**
         * Room runs this only when it opens a file at version 1 and has to reach version 2.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A NOT NULL column added to a table that already has rows needs a default; rows
                // that existed before the upgrade receive the default value. The definition must
                // match what Room expects for the entity, or schema validation fails after the
                // migration.
                database.execSQL("ALTER TABLE `Action` ADD COLUMN subtitle TEXT NOT NULL DEFAULT ''")
            }
        }
    }

    @Provides
    @Singleton
    internal fun provideDatabase(context: Context): Database = Room.databaseBuilder(context, Database::class.java, DB_NAME).addMigrations(MIGRATION_1_2).build()

    @Provides
    @Singleton
    internal fun provideSettingsDao(db: Database): SettingsDao = db.settingsDao()

    @Provides
    @Singleton
    internal fun provideActionsDao(db: Database): ActionsDao = db.actionsDao()

    @Provides
    @Singleton
    internal fun provideGuidesDao(db: Database): GuidesDao = db.guidesDao()

    @Provides
    @Singleton
    internal fun provideInfoDao(db: Database): InfoDao = db.infoDao()

    @Provides
    @Singleton
    internal fun provideFeedbackDao(db: Database): FeedbackDao = db.feedbackDao()

    @Provides
    @Singleton
    internal fun provideFlightsDao(db: Database): FlightsDao = db.flightsDao()

    @Provides
    @Singleton
    internal fun provideAirportsDao(db: Database): AirportsDao = db.airportsDao()

    @Provides
    @Singleton
    internal fun provideLocalizationDao(db: Database): LocalizationDao = db.localizationDao()

    @Provides
    @Singleton
    internal fun provideCacheDao(db: Database): CacheDao = db.cacheDao()

}
