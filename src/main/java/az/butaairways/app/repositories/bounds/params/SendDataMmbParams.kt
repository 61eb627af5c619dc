/*
 * Parameters for emailing booking data chosen by Type; passenger rph defaults to 0, segment rph to
 * "0".
 */
package az.butaairways.app.repositories.bounds.params

class SendDataMmbParams : BookingBaseParams() {

    var email: String = ""
    var type: Type = Type.BAGGAGE
    var locale: String = ""
    var passengerRph = 0
    var segmentRph: String? = "0"

    enum class Type {
        BAGGAGE, MEAL, SEAT, TICKET
    }
}
