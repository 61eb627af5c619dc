/*
 * Seat map request parameters for one flight; rph is nullable and starts at DEFAULT_RPH, "0".
 */
package az.butaairways.app.repositories.bounds.params

class SeatMapParams : BookingBaseParams() {
    var arrivalDateTime: String = ""
    var departureDateTime: String = ""
    var codeIn: String = ""
    var codeOut: String = ""
    var flightNumber: String = ""
    var rph: String? = DEFAULT_RPH

    companion object {
        val DEFAULT_RPH = "0"
    }
}
