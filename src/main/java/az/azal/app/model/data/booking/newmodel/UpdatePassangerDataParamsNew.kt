/*
 * Booking parameters that carry the passengers to update; the list stays null until assigned.
 */
package az.azal.app.model.data.booking.newmodel

import az.butaairways.app.repositories.bounds.params.BookingBaseParams

class UpdatePassangerDataParamsNew : BookingBaseParams() {

    var passengerInfos: List<PassangerInfoForUpdateNew>? = null
}
