/*
 * Holds the active-flight search result alongside the shared booking response fields.
 */
package az.butaairways.app.model.data.booking

class ActiveFlight : BookingBase() {
	var responseData = SearchActiveFlightActiveFlightData()
}
