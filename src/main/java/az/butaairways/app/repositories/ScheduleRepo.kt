/*
 * Exposes air schedule lookups as LiveData by handing each request to a bound object; the
 * repository only holds injected dependencies and keeps no per-request state between calls.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.AirSchedules
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.management.AirSchedulesBound
import az.butaairways.app.repositories.bounds.params.AirScheduleParams
import az.butaairways.app.tools.AppExecutors

import javax.inject.Inject

class ScheduleRepo @Inject constructor(
        private val appExecutors: AppExecutors,
        private val managementApi: ManagementApi,
        private val bookingApi: BookingApi,
        private val localizationDao: LocalizationDao,
        private val settingsDao: SettingsDao
) {

    /**
     * Each call builds a new AirSchedulesBound and sets params and lang on that instance before
     * asking getData for its LiveData, so one call's params are never stored on the repository for
     * another.
     */
    fun getAirSchedules(params: AirScheduleParams, lang: String): LiveData<Resource<AirSchedules>> = AirSchedulesBound(
            appExecutors, managementApi, bookingApi,
            localizationDao, settingsDao).setParams(params, lang).getData()

}
