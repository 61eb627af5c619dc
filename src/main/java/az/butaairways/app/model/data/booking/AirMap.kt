/*
 * Carries a seat map with its compartment and seat prices in a booking response.
 */
package az.butaairways.app.model.data.booking

class AirMap : BookingBase() {
    var compartment = ""
    var seatMap = SeatMap()
    var prices = arrayOf<SeatPrice>()
}
