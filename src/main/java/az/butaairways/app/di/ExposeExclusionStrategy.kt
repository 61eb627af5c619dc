package az.butaairways.app.di

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.Expose

/**
 * Skips fields marked @Expose(serialize = false) or @Expose(deserialize = false). Registered with
 * setExclusionStrategies it applies to writing and reading alike, so a field kept out of requests
 * is not read from replies either.
 */
class ExposeExclusionStrategy : ExclusionStrategy {

    override fun shouldSkipField(f: FieldAttributes): Boolean =
        f.getAnnotation(Expose::class.java)?.let { !it.serialize || !it.deserialize } ?: false

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
