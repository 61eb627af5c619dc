/*
 * Gives a LiveData that posts null when created, so observers receive null rather than nothing.
 */
package az.butaairways.app.tools

import androidx.lifecycle.LiveData

/**
 * A LiveData that holds null.
 */
class AbsentLiveData<T> private constructor() : LiveData<T>() {
    init {
        postValue(null)
    }

    companion object {
        fun <T> create(): LiveData<T> = AbsentLiveData()
    }
}
