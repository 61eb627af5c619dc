/*
 * Has the same fields as ComfortClub, and as a data class compares by value.
 */
package az.butaairways.app.model.dto.fares

data class ConfortClub(
    val Expire_date: String,
    val Free_baggage: String,
    val Hand_bag: String,
    val Meals: String,
    val Rebooking: Rebooking,
    val Refund: Refund,
    val Seat_selection: String
)
