/*
 * Holds a single baggage price and its currency for a booking response.
 */
package az.butaairways.app.model.data.booking

class Baggage : BookingBase() {
    var price = 0f
    var currency = ""
}
