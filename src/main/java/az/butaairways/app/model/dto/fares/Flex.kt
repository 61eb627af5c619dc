/*
 * Immutable data class with the same seven non-null fields as RatesInfo, plus generated equals,
 * hashCode and copy.
 */
package az.butaairways.app.model.dto.fares

data class Flex(
    val Expire_date: String,
    val Free_baggage: String,
    val Hand_bag: String,
    val Meals: String,
    val Rebooking: Rebooking,
    val Refund: Refund,
    val Seat_selection: String
)
