/*
 * Describes a passenger for an update request, keeping the passenger's details next to an optional
 * PassengerInfoSimple.
 */
package az.azal.app.model.data.booking.newmodel

import az.butaairways.app.model.data.booking.PassengerInfoSimple
import az.butaairways.app.repositories.bounds.params.TravelersInfo

/**
 * Only birthDate is a var, so it can be reassigned after construction; tktNumber and
 * changePassengerInfo may be null.
 */
data class PassangerInfoForUpdateNew(val rph: String, val code: TravelersInfo.Code, val givenName: String,
                                      val tktNumber: String?, val surname: String, var birthDate: String, val changePassengerInfo: PassengerInfoSimple?)
