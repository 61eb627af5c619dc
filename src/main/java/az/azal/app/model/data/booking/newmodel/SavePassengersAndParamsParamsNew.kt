/*
 * Booking parameters that carry one flight segment and a list of passengers; both stay null until
 * assigned.
 */
package az.azal.app.model.data.booking.newmodel

import az.butaairways.app.repositories.bounds.params.BookingBaseParams

class SavePassengersAndParamsParamsNew : BookingBaseParams() {

    var segment: FligthSegmentNew? = null

    var passengerInfos: List<PassangerInfoNew>? = null

}
