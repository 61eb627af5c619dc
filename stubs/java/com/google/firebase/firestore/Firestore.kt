// Stand-in for Cloud Firestore (FirebaseFirestore, Query, CollectionReference, QuerySnapshot, DocumentSnapshot):
// a collection "a/b/c" is read from the class path resource firestore/a/b/c.json ({"docId": {fields}, ...}).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import org.json.JSONArray
import org.json.JSONObject

class FirebaseFirestore private constructor() {
    /**
     * Firestore throws IllegalArgumentException when the path has an even number of segments; this
     * stub accepts any path as a collection.
     */
    fun collection(collectionPath: String) = CollectionReference(collectionPath.trim('/'))

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

open class Query internal constructor(
    internal val path: String,
    private val filters: List<(DocumentSnapshot) -> Boolean>,
    private val order: Pair<String, Direction>?
) {
    enum class Direction { ASCENDING }

    fun whereArrayContains(field: String, value: Any) =
        Query(path, filters + { doc: DocumentSnapshot -> (doc.get(field) as? List<*>)?.contains(value) == true }, order)

    /** As in Firestore, documents without the field are left out; ties keep document id order. */
    fun orderBy(field: String, direction: Direction) =
        Query(path, filters + { doc: DocumentSnapshot -> doc.get(field) != null }, field to direction)

    /** Listeners of the returned task are called on the main looper. */
    fun get(): Task<QuerySnapshot> {
        val source = TaskCompletionSource<QuerySnapshot>()
        try {
            var docs = readCollection().filter { doc -> filters.all { it(doc) } }
            order?.let { (field, _) ->
                val comparator = Comparator<DocumentSnapshot> { a, b -> compareFields(a.get(field), b.get(field)) }
                docs = docs.sortedWith(comparator)
            }
            source.setResult(QuerySnapshot(docs))
        } catch (e: Exception) {
            source.setException(e)
        }
        return source.task
    }

    private fun readCollection(): List<DocumentSnapshot> {
        val stream = javaClass.classLoader!!.getResourceAsStream("firestore/$path.json")
            ?: return emptyList()
        val json = JSONObject(stream.bufferedReader(Charsets.UTF_8).use { it.readText() })
        return json.keys().asSequence().sorted()
            .map { id -> DocumentSnapshot(id, plain(json.getJSONObject(id)) as Map<*, *>) }
            .toList()
    }

    /** JSON values as Firestore hands them out: whole numbers as Long, arrays as ArrayList, maps as HashMap. */
    private fun plain(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWithTo(HashMap()) { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).mapTo(ArrayList()) { plain(value.get(it)) }
        is Int -> value.toLong()
        else -> value
    }

    /**
     * Firestore sorts values of different types by a fixed type order, with numbers before
     * strings; here any pair other than two numbers is compared as text.
     */
    private fun compareFields(a: Any?, b: Any?): Int = when {
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        else -> a.toString().compareTo(b.toString())
    }
}

class CollectionReference internal constructor(path: String) : Query(path, emptyList(), null)

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) : Iterable<DocumentSnapshot> {
    val isEmpty: Boolean get() = documents.isEmpty()

    override fun iterator() = documents.iterator()
}

class DocumentSnapshot internal constructor(val id: String, private val data: Map<*, *>) {
    fun get(field: String): Any? = data[field]

    fun getString(field: String) = data[field] as String?

    fun getLong(field: String) = (data[field] as Number?)?.toLong()
}
