/*
 * Loads info entries from the collection at path, sorted ascending by sort. Each entry is built
 * from its document id, title and description, and the new entries replace the stored ones for
 * that path.
 */
package az.butaairways.app.repositories.bounds.common

import androidx.lifecycle.LiveData

import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.db.dao.InfoDao
import az.butaairways.app.model.dto.Cache
import az.butaairways.app.model.dto.Info
import az.butaairways.app.tools.AppExecutors

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import java.util.Date

class InfoBound(
    appExecutors: AppExecutors,
    private val infoDao: InfoDao,
    private val cacheDao: CacheDao) : FirestoreBound<List<Info>>(appExecutors, cacheDao) {

    /**
     * An empty saved list leads to a fetch even while the cache entry is fresh.
     */
    override fun shouldFetch(data: List<Info>?): Boolean = data == null || data.isEmpty()

    override fun createTask(): Task<QuerySnapshot> {
        return FirebaseFirestore.getInstance()
            .collection(path)
            .orderBy("sort", Query.Direction.ASCENDING)
            .get()
    }

    override fun loadSaved(): LiveData<List<Info>> = infoDao.getInfoList(path);

    override fun saveResult(data: List<Info>?) {
        data?.let {
            // Old entries for path are removed first. The new ones are tagged with path so
            // getInfoList(path) returns them, and the cache entry lives one minute.
            infoDao.clear(path)
            for (info in it)
                info.cacheKey = path
            infoDao.insert(it)
            cacheDao.insert(Cache(path, Date().time + DEFAULT_CACHE_TIME))
        }

    }

    override fun createObject(data: QuerySnapshot): List<Info> {
        val list = ArrayList<Info>()
        for (document in data){
            // A missing title or description is stored as an empty string.
            val info = Info(document.id, document.getString("title") ?: "");
            info.description = document.getString("description") ?: ""
            list.add(info)
        }

        return list;
    }
}
