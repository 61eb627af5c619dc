/*
 * Data class matching Flex field for field, where every value is a string except Rebooking and
 * Refund.
 */
package az.butaairways.app.model.dto.fares

data class VIPClub(
    val Expire_date: String,
    val Free_baggage: String,
    val Hand_bag: String,
    val Meals: String,
    val Rebooking: Rebooking,
    val Refund: Refund,
    val Seat_selection: String
)
