/*
 * Holds one passenger's rph, traveler code, names, birth date and a ticket number that may be
 * null, all read-only.
 */
package az.azal.app.model.data.booking.newmodel

import az.butaairways.app.repositories.bounds.params.TravelersInfo

data class PassangerInfoNew(val rph: String,
                             val code: TravelersInfo.Code, val givenName: String,
                            val tktNumber: String?, val surname: String, val birthDate: String)
