/*
 * Booking parameters that add only an email address.
 */
package az.butaairways.app.repositories.bounds.params

class SendTicketParams : BookingBaseParams() {
    var email: String = ""
}
