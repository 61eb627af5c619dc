/*
 * Serves travel guides. The list and by-IATA lookups go through new GuidesBound or GuideBound
 * instances that get a path via setPath before create(). getGuide reads a stored GuideFull from
 * GuidesDao directly.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.db.dao.GuidesDao
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.model.dto.GuideFull
import az.butaairways.app.repositories.bounds.common.GuideBound
import az.butaairways.app.repositories.bounds.common.GuidesBound
import az.butaairways.app.tools.AppExecutors
import javax.inject.Inject

class GuidesRepo @Inject constructor(
    private val appExecutors: AppExecutors,
    private val guidesDao: GuidesDao,
    private val cacheDao: CacheDao
){

    fun getGuides(path: String): LiveData<Resource<List<Guide>>> {
        return GuidesBound(appExecutors, guidesDao, cacheDao).setPath(path).create().asLiveData()
    }

    fun getGuide(id: String): LiveData<GuideFull> {
        return guidesDao.getGuide(id)
    }
    /**
     * Unlike GuidesBound, this bound also gets the IATA code through its constructor; setPath is
     * chained before create().
     */
    fun getGuideByIata(path: String, iata: String): LiveData<Resource<Guide>> {
        return GuideBound(appExecutors, guidesDao, cacheDao, iata).setPath(path).create().asLiveData()
    }
}
