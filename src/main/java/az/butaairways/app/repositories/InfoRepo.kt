/*
 * Provides info entries. getInfo runs a new InfoBound with the given path and returns its Resource
 * stream, while getInfoSingle reads one stored Info by id straight from InfoDao.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.db.dao.InfoDao
import az.butaairways.app.model.dto.Info
import az.butaairways.app.repositories.bounds.common.InfoBound
import az.butaairways.app.tools.AppExecutors
import javax.inject.Inject

class InfoRepo @Inject constructor(
        private val appExecutors: AppExecutors,
        private val infoDao: InfoDao,
        private val cacheDao: CacheDao
) {

    fun getInfo(path: String): LiveData<Resource<List<Info>>> {
        return InfoBound(appExecutors, infoDao, cacheDao).setPath(path).create().asLiveData()
    }

    fun getInfoSingle(id: String): LiveData<Info> {
        return infoDao.getInfo(id)
    }
}
