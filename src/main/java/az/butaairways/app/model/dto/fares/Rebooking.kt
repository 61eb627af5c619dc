/*
 * Pairs a non-null after-flight string with a non-null BeforeFlight value.
 */
package az.butaairways.app.model.dto.fares

data class Rebooking(
    val After_flight: String,
    val Before_flight: BeforeFlight
)
