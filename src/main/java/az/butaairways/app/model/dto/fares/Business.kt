/*
 * Holds one fare's terms as plain strings, with its rebooking and refund rules as nested objects.
 */
package az.butaairways.app.model.dto.fares

data class Business(
    val Expire_date: String,
    val Free_baggage: String,
    val Hand_bag: String,
    val Meals: String,
    val Rebooking: Rebooking,
    val Refund: Refund,
    val Seat_selection: String
)
