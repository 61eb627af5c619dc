/*
 * Gathers airport lists, COVID alerts and fares in one injected repository. Airport lists come as
 * LiveData from an AirportsBound that is built on every call with the API, the DAO, the cache DAO
 * and the language. COVID alerts and fares are suspend calls. Each one runs its API request on the
 * IO dispatcher and passes the response through bodyOrError.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData
import az.butaairways.app.model.api.AirportsApi
import az.butaairways.app.model.api.CovidApi
import az.butaairways.app.model.api.FaresApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.db.dao.AirportsDao
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.model.dto.CovidDialogInfo
import az.butaairways.app.model.dto.fares.Fares
import az.butaairways.app.repositories.bounds.booking.AirportsBound
import az.butaairways.app.tools.AppExecutors
import az.butaairways.app.tools.extentions.bodyOrError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AirportsRepo @Inject constructor(
    private val appExecutors: AppExecutors,
    private val airportsApi: AirportsApi,
    private val airportsDao: AirportsDao,
    private val covidApi: CovidApi,
    private val cacheDao: CacheDao,
    private val faresApi: FaresApi
) {

    /**
     * from defaults to null and is passed to the bound unchanged. The bound's arguments follow its
     * own order, not the order of the constructor fields.
     */
    fun getAirportsCall(lang: String, from: String? = null): LiveData<Resource<List<Airport>>> {
        return AirportsBound(appExecutors, airportsApi, airportsDao, lang, from, cacheDao).create()
    }

    suspend fun getCovidAlerts(lang: String, from: String, to: String): List<CovidDialogInfo> {
        // withContext(Dispatchers.IO) moves the blocking network call off the caller's thread. The
        // caller resumes with whatever bodyOrError returns.
        return withContext(Dispatchers.IO) {
            covidApi.getCovidAlerts(lang, from, to).bodyOrError()
        }
    }

    /**
     * Follows the same IO-dispatcher pattern as getCovidAlerts, but takes no arguments.
     */
    suspend fun getFares(): Fares {
        return withContext(Dispatchers.IO) {
            faresApi.getFares().bodyOrError()
        }
    }
}
