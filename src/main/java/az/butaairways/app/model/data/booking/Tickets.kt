/*
 * Booking response listing issued tickets, empty by default.
 */
package az.butaairways.app.model.data.booking

class Tickets : BookingBase() {

    var tickets: Array<Ticket> = arrayOf()
}
