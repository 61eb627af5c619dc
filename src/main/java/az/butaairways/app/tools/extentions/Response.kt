package az.butaairways.app.tools.extentions

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.HttpException

/**
 * parent and onCompletion are accepted but never used.
 */
@Suppress("UNUSED_PARAMETER")
fun launchUI(
    context: CoroutineContext = Dispatchers.Main,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    parent: Job? = null,
    onCompletion: ((Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Runs in GlobalScope, so callers must cancel the returned Job themselves.
    return GlobalScope.launch(context, start, block = block)
}

/**
 * Runs the call on the current thread and returns the body; a non-2xx reply or an empty body throws
 * HttpException.
 */
fun <T> Call<T>.bodyOrError(): T {
    val response = execute()
    return response.body() ?: throw HttpException(response)
}
