/*
 * Extends BookingBaseParams with a username and a nested ActiveFlightData, which starts empty.
 */
package az.butaairways.app.repositories.bounds.params

class ActiveFlightParams : BookingBaseParams() {
    var username: String = ""
    var requestData: ActiveFlightData = ActiveFlightData()
}
