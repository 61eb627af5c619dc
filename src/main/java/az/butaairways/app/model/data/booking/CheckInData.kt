/*
 * Holds passengers and one flight segment for check-in, with their currency.
 */
package az.butaairways.app.model.data.booking

class CheckInData : BookingBase() {
    var currency = ""
    var passengers = arrayOf<PassengerInfo>()
    var flightSegment = FlightSegment()
}
