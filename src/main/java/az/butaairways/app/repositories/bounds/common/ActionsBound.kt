/*
 * Loads Action entries from the Firestore collection named by path and mirrors them in the local
 * database. createTask fetches the whole collection, and createObject maps each document to an
 * Action. saveResult replaces the rows stored under path and writes a Cache entry that expires
 * DEFAULT_CACHE_TIME later. loadSaved reads those rows back, and shouldFetch asks for a network
 * load when they are missing or empty.
 */
package az.butaairways.app.repositories.bounds.common

import androidx.lifecycle.LiveData

import az.butaairways.app.model.db.dao.ActionsDao
import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.dto.Action
import az.butaairways.app.model.dto.Cache
import az.butaairways.app.tools.AppExecutors

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot

import java.util.Date

class ActionsBound(
    appExecutors: AppExecutors,
    private val actionsDao: ActionsDao,
    private val cacheDao: CacheDao
) :
    FirestoreBound<List<Action>>(appExecutors, cacheDao) {

    override fun createObject(data: QuerySnapshot): List<Action> {
        val actions = mutableListOf<Action>()
        data.forEach {
            // The document id becomes the Action id; missing title or image fields become empty
            // strings.
            val action = Action(
                it.id,
                it.getString("title") ?: "",
                it.getString("image") ?: ""
            )

            action.description = it.getString("description") ?: ""

            // A missing type defaults to "top", while the other text fields default to empty.
            action.type = it.getString("type") ?: "top"
            action.subtitle = it.getString("subtitle") ?: ""

            actions.add(action)
        }
        return actions
    }

    override fun shouldFetch(data: List<Action>?): Boolean {
        // An empty stored list is treated the same as no data.
        return data == null || data.isEmpty()
    }

    override fun loadSaved(): LiveData<List<Action>> {
        return actionsDao.getActions(path)
    }

    override fun createTask(): Task<QuerySnapshot> {
        return FirebaseFirestore.getInstance().collection(path).get()
    }


    override fun saveResult(data: List<Action>?) {
        // Null data leaves the stored rows and the cache entry untouched.
        data?.let { actions ->
            actionsDao.clear(path)
            actions.forEach { action ->
                action.cacheKey = path
            }
            actionsDao.insert(actions)
            // Expiry is the current time in ms plus DEFAULT_CACHE_TIME (60 000 ms), i.e. one
            // minute from now.
            cacheDao.insert(Cache(path, Date().time + DEFAULT_CACHE_TIME))
        }
    }
}
