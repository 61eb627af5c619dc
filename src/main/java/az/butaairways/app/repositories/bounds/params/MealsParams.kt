/*
 * Booking request parameters holding one economy flag, true unless changed.
 */
package az.butaairways.app.repositories.bounds.params

class MealsParams : BookingBaseParams() {
    var economy: Boolean = true
}
