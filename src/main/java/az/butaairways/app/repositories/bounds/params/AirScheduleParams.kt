/*
 * Route endpoints for a schedule lookup; buta is a fixed true flag.
 */
package az.butaairways.app.repositories.bounds.params

class AirScheduleParams : BookingBaseParams() {
    var from: String = ""
    var to: String = ""
    val buta = true
}
