/*
 * Feeds saved data into result and starts fetchFromNetwork whenever shouldFetch accepts it.
 */
package az.butaairways.app.repositories.bounds.common

import az.butaairways.app.model.data.Resource
import az.butaairways.app.tools.AppExecutors

abstract class NetworkBound<R>(appExecutors: AppExecutors) : NetworkBoundBase<R>(appExecutors) {
    override fun create(): NetworkBound<R> {
        result.value = Resource.loading(null)
        val savedData = loadSaved()
        // The saved source is removed only when a fetch starts. Otherwise it stays attached, and
        // each later change is emitted again as success.
        result.addSource(savedData) { data ->
            if (shouldFetch(data)) {
                result.removeSource(savedData)
                result.value = Resource.loading(data)
                fetchFromNetwork(data)
            } else {
                result.value = Resource.success(data)
            }
        }
        return this
    }
}
