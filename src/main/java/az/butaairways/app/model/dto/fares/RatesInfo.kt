/*
 * Plain class rather than a data class, so instances compare by reference and have no copy or
 * componentN functions.
 */
package az.butaairways.app.model.dto.fares

class RatesInfo(
    val Expire_date: String,
    val Free_baggage: String,
    val Hand_bag: String,
    val Meals: String,
    val Rebooking: Rebooking,
    val Refund: Refund,
    val Seat_selection: String
)
