/*
 * Open base holding a nullable session id for booking parameter classes.
 */
package az.butaairways.app.repositories.bounds.params

open class BookingBaseParams {
    var sessionId: String? = null
}
