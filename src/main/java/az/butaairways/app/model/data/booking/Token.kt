/*
 * Booking response carrying one token string, empty by default.
 */
package az.butaairways.app.model.data.booking

class Token(var token: String = "") : BookingBase()
