/*
 * Seat map request parameters built in one call from a passenger, segment, PNR and session id.
 */
package az.butaairways.app.repositories.bounds.params

class SeatMapParamsNew(
    val passenger: PassengerInfo,
    val segment: Segment,
    val pnr: String,
    sessionId: String
) : BookingBaseParams() {

    init {
        // sessionId is a plain constructor parameter passed on to the inherited property.
        this.sessionId = sessionId
    }

    /**
     * rph has a default but is followed by required parameters, so callers omitting it must name
     * the later ones.
     */
    class Segment(
        var arrivalDateTime: String,
        var departureDateTime: String,
        var flightNumber: String,
        var rph: String? = DEFAULT_RPH,
        val arrivalAirportCode: String,
        val departureAirportCode: String
    )

    class PassengerInfo(
        val rph: String,
        val givenName: String,
        val surname: String,
        val tktNumber: String?,
        val birthDate: String?,
        val code: String,
        val seatNumber: String?
    )

    companion object {
        val DEFAULT_RPH = "0"
    }
}
