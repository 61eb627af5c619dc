/*
 * Groups a flight segment, its passengers and an upper-deck flag for a seat update. It starts with
 * an empty segment, an empty list and the flag set to true.
 */
package az.butaairways.app.repositories.bounds.params

import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerInfo

class UpdateSeatParams : BookingBaseParams() {
    var flightSegment: FlightSegment = FlightSegment()
    var passengers: List<PassengerInfo> = ArrayList()
    var upperDeck : Boolean = true
}
