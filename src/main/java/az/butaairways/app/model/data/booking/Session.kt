/*
 * Booking response that adds only a session id to BookingBase.
 */
package az.butaairways.app.model.data.booking

class Session : BookingBase() {
    var id: String = ""
}
