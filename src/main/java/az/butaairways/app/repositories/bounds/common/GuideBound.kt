/*
 * Loads one guide for an IATA code. It queries the collection at path for documents whose iata
 * array contains the code, keeps only the first match and stores it together with its images.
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
import com.google.firebase.firestore.QuerySnapshot

import java.util.Date

class GuideBound(
        appExecutors: AppExecutors,
        private val guidesDao: GuidesDao,
        private val cacheDao: CacheDao,
        private val iata : String) : FirestoreBound<Guide>(appExecutors, cacheDao) {

    override fun shouldFetch(data: Guide?): Boolean = data == null

    override fun createTask(): Task<QuerySnapshot> {
        return FirebaseFirestore.getInstance()
                .collection(path)
                .whereArrayContains("iata", iata)
                .get()
    }

    override fun loadSaved(): LiveData<Guide> =
            guidesDao.getGuideCachedByIata(path, iata)

    override fun saveResult(data: Guide?) {
        data?.let {
            // Tagging the guide with path lets getGuideCachedByIata(path, iata) find it, and the
            // guide's images are cleared before the new ones are inserted. A null result writes no
            // cache entry, so the next create() queries again.
            it.cacheKey = this.path
            guidesDao.insert(it)
            guidesDao.clearImages(it.id);
            guidesDao.insertImages(it.images);
            cacheDao.insert(Cache(getCacheKey(), Date().time + DEFAULT_CACHE_TIME))
        }
    }

    override fun createObject(data: QuerySnapshot): Guide? {

        return if (data.isEmpty) {
            null
        } else {
            PrepareObject.makeGuideFromSnapshot(data.documents[0])
        }
    }

    /**
     * With path p and iata XYZ the key is pXYZ, which is the same key saveResult writes.
     */
    override fun getCacheKey(): String = super.getCacheKey() + iata;
}
