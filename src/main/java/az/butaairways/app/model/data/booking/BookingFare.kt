/*
 * Holds a fare total, its currency and the per-category fare breakdown.
 */
package az.butaairways.app.model.data.booking

class BookingFare : BookingBase() {

    var totalAmount = 0f
    var currency = ""
    var priceByCategory = arrayOf<Fare>()

}
