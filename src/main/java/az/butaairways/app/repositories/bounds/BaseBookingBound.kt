/*
 * Serves one booking result as LiveData. If the subclass has a saved copy, it is posted as success
 * right away. Otherwise a background load posts loading and then the fetched Resource, storing
 * successful data first. Subclasses supply the fetch, lookup, store and side-effect hooks. Set
 * params with setParams before getData, since both lookup and fetch read them.
 */
package az.butaairways.app.repositories.bounds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.tools.AppExecutors

abstract class BaseBookingBound<R>(private val appExecutors: AppExecutors) {

    /**
     * One LiveData per instance, so repeated getData calls hand back this same object.
     */
    private val resource = MutableLiveData<Resource<R>>()
    @JvmField protected var params: BookingBaseParams = BookingBaseParams()

    fun getData(): LiveData<Resource<R>> {
        val savedData = getSavedData()
        if (savedData != null)
            resource.postValue(Resource.success(savedData))
        else loadData()
        return resource
    }

    private fun loadData() {
        appExecutors.networkIO().execute {
            resource.postValue(Resource.loading(null))
            val result = fetch(params)
            // Only successful, non-null data is stored, so later getData calls with equal params
            // can skip the network.
            if (result?.status == Status.SUCCESS) {
                result?.data?.let {
                    additionalActions(it)
                    storeResult(it)
                }
            }
            resource.postValue(result)
        }
    }

    abstract fun fetch(params: BookingBaseParams?): Resource<R>?

    abstract fun getSavedData(): R?

    abstract fun storeResult(data: R)

    abstract fun additionalActions(data: R)

    fun setParams(params: BookingBaseParams): BaseBookingBound<R> {
        this.params = params
        return this
    }

    fun getParams() = params
}
