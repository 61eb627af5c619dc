/*
 * Holds check-in parameters: a default FlightSegment, an empty language and an empty mutable
 * passenger list. None of these fields is nullable.
 */
package az.butaairways.app.repositories.bounds.params

import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerInfo

class CheckInParams : BookingBaseParams() {
    var flightSegment = FlightSegment()
    var language = ""
    var passengers: MutableList<PassengerInfo> = ArrayList()
}
