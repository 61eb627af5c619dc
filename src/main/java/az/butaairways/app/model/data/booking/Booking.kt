/*
 * Adds the booking's pnr to the shared booking response fields.
 */
package az.butaairways.app.model.data.booking

class Booking : BookingBase() {
	var pnr = ""
}
