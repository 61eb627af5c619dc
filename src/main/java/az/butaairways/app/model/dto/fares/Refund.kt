/*
 * Same shape as Rebooking: a required after-flight string plus a required BeforeFlight value.
 */
package az.butaairways.app.model.dto.fares

data class Refund(
    val After_flight: String,
    val Before_flight: BeforeFlight
)
