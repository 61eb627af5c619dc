/*
 * Ties a seat status code to a price, with an id.
 */
package az.butaairways.app.model.data.booking

class SeatPrice {
    var id: Int = 0
    var seatStatus: String = ""
    var price: Float = 0f
}
