package az.butaairways.app.di

import retrofit2.Response

/**
 * The outcome of a call adapted by LiveDataCallAdapterFactory: the body when the reply is 2xx,
 * else an error message.
 */
class ApiResponse<T> {
    val code: Int
    val body: T?
    val errorMessage: String?

    val isSuccessful: Boolean
        get() = code in 200..299

    constructor(error: Throwable) {
        code = 500
        body = null
        errorMessage = error.message
    }

    constructor(response: Response<T>) {
        code = response.code()
        if (response.isSuccessful) {
            body = response.body()
            errorMessage = null
        } else {
            body = null
            errorMessage = response.errorBody()?.string()?.takeIf { it.isNotEmpty() } ?: response.message()
        }
    }
}
