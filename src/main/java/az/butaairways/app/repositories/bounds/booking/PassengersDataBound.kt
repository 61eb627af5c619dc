/*
 * Builds one blank PassengerInfo per traveler seat from the requested traveler counts and
 * publishes the list through LiveData. getPassportsData either reposts the companion-object cache,
 * when the request hashes the same as the last one, or builds the list on the disk executor,
 * reorders it with makeResultOrderedList, caches it and posts it. cachedData reads that shared
 * cache, which every instance sees.
 */
package az.butaairways.app.repositories.bounds.booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.tools.AppExecutors

class PassengersDataBound(private val appExecutors: AppExecutors) {

    val cachedData: List<PassengerInfo>? get() = resultCache

    fun getPassportsData(travelersInfo: List<TravelersInfo>): LiveData<List<PassengerInfo>> {
        val data = MutableLiveData<List<PassengerInfo>>()
        // The key is the list's hashCode, so any request list with the same hash gets the cached
        // list back, holding the same PassengerInfo objects.
        if (resultCache != null && resultCacheKey == travelersInfo.hashCode()) {
            data.postValue(resultCache)
        } else {
            appExecutors.diskIO().execute {
                var count = 0
                val list = arrayListOf<PassengerInfo>()
                travelersInfo.forEach { travelerInfo ->
                    (1..travelerInfo.quantity).forEach { _ ->
                        list.add(PassengerInfo().apply {
                            // count is incremented before use, so rph numbering starts at 1 across
                            // all traveler types.
                            count++
                            rph = "$count"
                            code = travelerInfo.code
                        })
                    }
                }
                resultCache = makeResultOrderedList(list)
                resultCacheKey = travelersInfo.hashCode()
                data.postValue(resultCache)
            }
        }
        return data
    }

    /**
     * Construction of passport data list to match below requirement
     * List should start with first ADT then with first INF passenger then ADT 2 and INF2 etc.
     * Adults left without an infant are each followed by one CHD; the remaining CHD go last.
     */
    private fun makeResultOrderedList(data: ArrayList<PassengerInfo>): ArrayList<PassengerInfo> {
        val result = arrayListOf<PassengerInfo>()
        val adtList = arrayListOf<PassengerInfo>()
        adtList.addAll(data.filter { it.code == TravelersInfo.Code.ADT })
        val infList = arrayListOf<PassengerInfo>()
        infList.addAll(data.filter { it.code == TravelersInfo.Code.INF })
        val chdList = arrayListOf<PassengerInfo>()
        chdList.addAll(data.filter { it.code == TravelersInfo.Code.CNN })

        // With no infants or children, the adults keep the rph values assigned in
        // getPassportsData.
        if (infList.isEmpty() && chdList.isEmpty()) return adtList

        // Example: 2 ADT, 1 INF and 2 CNN give ADT 1, INF 2, ADT 3, CNN 4, CNN 5; only the first
        // adult is marked withInfants.
        var count = 1
        adtList.forEach {
            it.rph = "${count++}"
            result.add(it)
            if (infList.isNotEmpty()) {
                it.withInfants = true
                result.add(infList.removeAt(0).apply { rph = "${count++}" })
            } else if (chdList.isNotEmpty()) {
                result.add(chdList.removeAt(0).apply { rph = "${count++}" })
            }
        }
        chdList.forEach {
            it.rph = "${count++}"
            result.add(it)
        }
        return result
    }

    companion object {
        var resultCache: List<PassengerInfo>? = null
        var resultCacheKey: Int = 0
    }
}
