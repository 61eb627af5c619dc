/*
 * Booking response holding a list of passengers, empty by default.
 */
package az.butaairways.app.model.data.booking

class UpdateSeat : BookingBase() {

    var passengers: Array<PassengerInfo> = arrayOf()
}
