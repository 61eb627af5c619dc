/*
 * Performs one authenticated booking API call synchronously and wraps the outcome in a Resource.
 * fetch first asks the subclass for saved data. It then takes a bearer token from the settings
 * table or requests a new one, calls createCall, and retries once with a fresh token on an expiry
 * code. Only bodies without messageError are saved. getToken writes each new token to settings
 * under the subclass's type, which is where later calls read it from. Must run off the main
 * thread, since every call blocks.
 */
package az.butaairways.app.repositories.bounds

import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.BookingError
import az.butaairways.app.model.data.booking.Token
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.model.dto.Setting

import retrofit2.Call

abstract class BookingBaseRequest<R : BookingBase>(private val settingsDao: SettingsDao) {

    internal fun fetch(): Resource<R> {
        val savedData = loadSaved()
        // When shouldFetch says no, the saved value is returned as success even if it is null.
        if (!shouldFetch(savedData)) return Resource.success(savedData)

        var token = getTokenFromSettings()

        // An empty stored token is treated the same as a missing one.
        if (token == null || token.token.isEmpty()) {
            val tokenBody = getToken()
            val tokenResource = tokenBody.data
                ?: return Resource.error(tokenBody.message, null)
            token = tokenResource
        }

        var response = getData(token.token)

        if (response.status == Status.SUCCESS) {
            val responseData = response.data
            // Retry once with a fresh token when the server reports the token as expired
            if (TOKEN_EXPIRE_CODE.contains(responseData?.code)) {
                // If renewing the token fails, the first response is kept and handled below as it
                // is.
                val authToken = getToken().data
                authToken?.let {
                    response = getData(it.token)
                }
            }
            val responseDataTest = response.data
            if (responseDataTest != null && responseDataTest.messageError.isNullOrEmpty()) {
                saveResult(responseDataTest)
                return response
            }
            // A null body, or one with messageError, becomes an error. Its message is that text,
            // or this fixed fallback when the body is null, and it carries the body's code.
            val message = responseDataTest?.messageError ?: "Server unavailable. Try later."
            response = Resource.error(message, responseDataTest?.code)
        }
        // Non-success results from getData, including exception messages, pass through unchanged.
        return response
    }

    abstract fun createCall(token: String): Call<R>

    abstract fun saveResult(data: R)

    abstract fun shouldFetch(data: R?): Boolean

    abstract fun loadSaved(): R?

    abstract fun getTokenType(): Setting.Type

    abstract fun loadToken(username: String, password: String): Call<Token>

    private fun getData(token: String): Resource<R> {
        try {
            val call = createCall(getAuthToken(token))
            val response = call.execute()
            // The error body is read before the success check; Retrofit leaves it null for
            // successful responses.
            val responseBodyError = response.errorBody()?.string()
            if (response.isSuccessful) {
                return Resource.success(response.body())
            } else if (responseBodyError != null) {
                val errorObject = BookingError.parse(responseBodyError)
                return Resource.error(errorObject.error, errorObject.status.toString())
            }
            // Reached when the request fails and has no error body, giving an error with no
            // message.
            return Resource.error(null, null)
        } catch (e: Exception) {
            e.printStackTrace()
            return Resource.error(e.message, null)
        }
    }

    private fun getToken(): Resource<Token> {
        val response = try {
            loadToken("BOOKING_API_USERNAME", "BOOKING_API_PASSWORD").execute()
        } catch (e: Exception) {
            e.printStackTrace()
            return Resource.error(e.message, null)
        }
        // A token counts as issued only when HTTP succeeds, the body code is in TOKEN_SUCCESS_CODE
        // and a token is present.
        if (response.isSuccessful && TOKEN_SUCCESS_CODE.contains(response.body()?.code) && response.body()?.token != null) {
            val tokenResponse = response.body()
            settingsDao.insert(Setting(getTokenType(), tokenResponse?.token ?: ""))
            return Resource.success(tokenResponse)
        }
        val responseBodyError = response.errorBody()?.string()
        if (responseBodyError != null) {
            val errorObject = BookingError.parse(responseBodyError)
            return Resource.error(errorObject.error, errorObject.status.toString())
        }
        // Without an error body, the HTTP status message and numeric code describe the failure.
        return Resource.error(response.message(), response.code().toString())
    }

    private fun getTokenFromSettings(): Token? {
        return settingsDao.getSetting(getTokenType())?.value?.let { Token(it) }
    }

    companion object {
        val TOKEN_EXPIRE_CODE = arrayOf("0216", "1216")
        val TOKEN_SUCCESS_CODE = arrayOf("0000", "1000")
    }

    private fun getAuthToken(token: String) = "Bearer $token"
}
