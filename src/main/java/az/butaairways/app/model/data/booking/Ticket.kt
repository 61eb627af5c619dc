/*
 * Issued ticket: its flight segments, its passenger and its ticket number.
 */
package az.butaairways.app.model.data.booking

class Ticket {

    var flightSegment: Array<FlightSegment> = arrayOf()
    var passengerInfo: PassengerInfo = PassengerInfo()
    var tktNumber: String = ""

    companion object {
        const val TICKET_START_NUMBER = "771"
    }
}
