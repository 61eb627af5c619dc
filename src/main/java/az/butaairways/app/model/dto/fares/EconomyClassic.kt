/*
 * Holds one fare's terms as text, with rebooking and refund rules kept as nested objects.
 */
package az.butaairways.app.model.dto.fares

data class EconomyClassic(
    val Expire_date: String,
    val Free_baggage: String,
    val Hand_bag: String,
    val Meals: String,
    val Rebooking: Rebooking,
    val Refund: Refund,
    val Seat_selection: String
)
