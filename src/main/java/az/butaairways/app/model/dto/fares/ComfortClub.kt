/*
 * Holds the same set of fare terms as Business, with nested rebooking and refund objects.
 */
package az.butaairways.app.model.dto.fares

data class ComfortClub(
    val Expire_date: String,
    val Free_baggage: String,
    val Hand_bag: String,
    val Meals: String,
    val Rebooking: Rebooking,
    val Refund: Refund,
    val Seat_selection: String
)
