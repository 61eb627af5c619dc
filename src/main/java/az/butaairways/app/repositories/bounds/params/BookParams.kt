/*
 * Carries passenger details and a language on top of BookingBaseParams; passengerInfos starts
 * null.
 */
package az.butaairways.app.repositories.bounds.params

import az.butaairways.app.model.data.booking.PassengerInfo

class BookParams : BookingBaseParams() {
    var passengerInfos: List<PassengerInfo>? = null
    var language: String = ""
}
