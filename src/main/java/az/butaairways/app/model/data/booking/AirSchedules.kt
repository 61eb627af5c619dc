/*
 * Wraps a scheduled flights list alongside the shared booking response fields.
 */
package az.butaairways.app.model.data.booking

class AirSchedules : BookingBase() {
    var scheduleFlights = arrayOf<ScheduleFlight>()
}
