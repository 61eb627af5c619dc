/*
 * Adds a single airport code, empty by default, to BookingBaseParams.
 */
package az.butaairways.app.repositories.bounds.params

class AirportsCheckInParams : BookingBaseParams() {
    var code = ""
}
