/*
 * Serves a list of actions for a path through an ActionsBound that is built on every call, and
 * serves a single action straight from ActionsDao by id.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.db.dao.ActionsDao
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.dto.Action
import az.butaairways.app.repositories.bounds.common.ActionsBound
import az.butaairways.app.tools.AppExecutors
import javax.inject.Inject

class ActionsRepo @Inject constructor(
    private val appExecutors: AppExecutors,
    private val actionsDao: ActionsDao,
    private val cacheDao: CacheDao
) {

    /**
     * The path is set on the new bound before create() runs, and the created object's asLiveData()
     * is what callers observe.
     */
    fun getActions(path: String): LiveData<Resource<List<Action>>> =
        ActionsBound(appExecutors, actionsDao, cacheDao)
            .setPath(path).create().asLiveData()

    /**
     * Reads from the DAO alone, with no bound and no CacheDao.
     */
    fun getAction(id: String): LiveData<Action> = actionsDao.getAction(id)
}
