/*
 * Reads an error body from JSON, turning any parse failure into a status-500 error record.
 */
package az.butaairways.app.model.data.booking

import com.google.gson.GsonBuilder

class BookingError {
    var status = 200
    var error: String? = ""

    companion object {
        /**
         * Gson returns null for an empty body, so that case is thrown and caught like any other
         * failure; a body that parses but lacks status keeps the default 200.
         */
        fun parse(string: String): BookingError {
            return try {
                GsonBuilder()
                    .create()
                    .fromJson(string, BookingError::class.java)
                    ?: throw IllegalArgumentException("Empty response body")
            } catch (e: Exception) {
                val res = BookingError()
                res.error = e.message
                res.status = 500
                res
            }
        }
    }
}
