/*
 * Holds booking request parameters with a language, which defaults to an empty string, and a
 * session id.
 */
package az.azal.app.model.data.booking.newmodel

import az.butaairways.app.repositories.bounds.params.BookingBaseParams

class CheckInParamsNew(val language: String = "", sessionId: String?) : BookingBaseParams() {
    init {
        // Copies the constructor's nullable session id into the inherited property, because the
        // base class is built with no arguments.
        this.sessionId = sessionId
    }
}
