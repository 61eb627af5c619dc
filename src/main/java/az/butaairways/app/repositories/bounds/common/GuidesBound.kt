/*
 * Loads every guide in the collection at path, sorted ascending by sort. The guides are kept in
 * the guides table with path as their cache key, together with each guide's images.
 */
package az.butaairways.app.repositories.bounds.common

import androidx.lifecycle.LiveData

import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.db.dao.GuidesDao
import az.butaairways.app.model.dto.Cache
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.tools.AppExecutors
import az.butaairways.app.tools.PrepareObject

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import java.util.Date

class GuidesBound(
        appExecutors: AppExecutors,
        private val guidesDao: GuidesDao,
        private val cacheDao: CacheDao) : FirestoreBound<List<Guide>>(appExecutors, cacheDao) {

    /**
     * An empty saved list triggers a fetch even while the cache entry is fresh.
     */
    override fun shouldFetch(data: List<Guide>?): Boolean = data == null || data.isEmpty()

    override fun createTask(): Task<QuerySnapshot> {
        return FirebaseFirestore.getInstance()
            .collection(path)
            .orderBy("sort", Query.Direction.ASCENDING)
            .get()
    }

    override fun loadSaved(): LiveData<List<Guide>> = guidesDao.getGuides(path);

    override fun saveResult(data: List<Guide>?) {
        data?.let {
            // Clearing by path first drops guides that are missing from the new snapshot. The rest
            // are then tagged and inserted, and the images are replaced guide by guide.
            guidesDao.clear(path)
            it.forEach { guide -> guide.cacheKey = path }
            guidesDao.insert(it)
            it.forEach { guide ->
                guidesDao.clearImages(guide.id)
                guidesDao.insertImages(guide.images)
            }
            cacheDao.insert(Cache(path, Date().time + DEFAULT_CACHE_TIME))
        }

    }

    override fun createObject(data: QuerySnapshot): List<Guide> {
        val list = ArrayList<Guide>()
        // An empty snapshot gives an empty list, not null, so saveResult still clears the path and
        // writes a cache entry.
        for (document in data)
            list.add(PrepareObject.makeGuideFromSnapshot(document))
        return list;
    }
}
