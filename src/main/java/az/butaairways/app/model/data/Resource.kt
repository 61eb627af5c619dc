/*
 * Wraps a result with a Status, optional data, a message and an error code. The constructor is
 * private, so instances come only from the companion factories. One error factory carries data and
 * the other a code, never both.
 */
package az.butaairways.app.model.data

class Resource<out T> private constructor(val status: Status, val data: T?, val message: String?, val code: String? = null) {

    companion object {

        /**
         * Each group holds two code strings for one kind of error.
         */
        val ERROR_CODE_PAYMENT = arrayOf("1208", "0208")
        val ERROR_CODE_STATUS = arrayOf("1202", "0202")
        val ERROR_CODE_BLOCKED_PNR = arrayOf("1405", "0405")
        val ERROR_CODE_EMPTY_FLIGHTS = arrayOf("1401", "0401")

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null, null)
        }

        fun <T> error(msg: String?, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, msg, null)
        }

        fun <T> error(msg: String?, code: String?): Resource<T> {
            return Resource(Status.ERROR, null, msg, code)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null, null)
        }
    }
}
