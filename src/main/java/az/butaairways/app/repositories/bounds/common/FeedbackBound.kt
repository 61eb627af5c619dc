/*
 * Loads the feedback list from the Firestore collection at path, sorted by "sort" ascending, and
 * mirrors it in the local database. createObject turns each document into a Feedback, and
 * saveResult replaces the stored rows for path and records a cache expiry DEFAULT_CACHE_TIME
 * ahead. loadSaved reads those rows back, and shouldFetch asks for a network load when the stored
 * list is null or empty.
 */
package az.butaairways.app.repositories.bounds.common

import androidx.lifecycle.LiveData

import az.butaairways.app.model.db.dao.CacheDao
import az.butaairways.app.model.db.dao.FeedbackDao
import az.butaairways.app.model.dto.Cache
import az.butaairways.app.model.dto.Feedback
import az.butaairways.app.tools.AppExecutors

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import java.util.Date

class FeedbackBound(
    appExecutors: AppExecutors,
    private val feedbackDao: FeedbackDao,
    private val cacheDao: CacheDao
) :
    FirestoreBound<List<Feedback>>(appExecutors, cacheDao) {

    override fun createObject(data: QuerySnapshot): List<Feedback> {
        val feedbacks = mutableListOf<Feedback>()
        data.forEach {
            // Each document yields id, title, type and ext; any missing string field becomes
            // empty.
            feedbacks.add(
                Feedback(
                    it.id,
                    it.getString("title") ?: "",
                    it.getString("type") ?: "",
                    it.getString("ext") ?: ""
                )
            )
        }
        return feedbacks
    }

    override fun shouldFetch(data: List<Feedback>?): Boolean {
        return data == null || data.isEmpty()
    }

    override fun loadSaved(): LiveData<List<Feedback>> {
        return feedbackDao.getFeedbackList(path)
    }

    override fun createTask(): Task<QuerySnapshot> {
        // Sorting is done by the Firestore query, and createObject appends documents in the order
        // they are iterated.
        return FirebaseFirestore.getInstance()
            .collection(path)
            .orderBy("sort", Query.Direction.ASCENDING)
            .get()
    }


    override fun saveResult(data: List<Feedback>?) {
        // Null data leaves the stored rows and the cache entry unchanged.
        data?.let { feedbacks ->
            feedbackDao.clear(path)
            feedbacks.forEach { feedback ->
                feedback.cacheKey = path
            }
            feedbackDao.insert(feedbacks)
            // Expiry is set one minute (60 000 ms) from the current time.
            cacheDao.insert(Cache(path, Date().time + DEFAULT_CACHE_TIME))
        }
    }
}
