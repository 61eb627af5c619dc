/*
 * Holds per-flight baggage prices in one shared currency for a booking response.
 */
package az.butaairways.app.model.data.booking

class BaggageMmb : BookingBase() {
	var flightBaggagePrices = arrayOf<BaggagePrice>()
	var currency = ""
}
