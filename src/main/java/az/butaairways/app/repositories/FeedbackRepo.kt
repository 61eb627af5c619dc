/*
 * Loads feedback items for a path through a FeedbackBound that is built on every call with the
 * feedback and cache DAOs.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.db.dao.FeedbackDao
import az.butaairways.app.model.dto.Feedback
import az.butaairways.app.repositories.bounds.common.FeedbackBound
import az.butaairways.app.tools.AppExecutors
import javax.inject.Inject

class FeedbackRepo @Inject constructor(
    private val appExecutors: AppExecutors,
    private val feedbackDao: FeedbackDao,
    private val cacheDao: CacheDao
) {

    /**
     * The path is set on the new bound before create() runs, and the created object's asLiveData()
     * is what observers receive.
     */
    fun getFeedbackItems(path: String): LiveData<Resource<List<Feedback>>> =
        FeedbackBound(appExecutors, feedbackDao, cacheDao)
            .setPath(path).create().asLiveData()

}
