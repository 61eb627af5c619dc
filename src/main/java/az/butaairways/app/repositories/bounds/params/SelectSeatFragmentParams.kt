/*
 * Immutable holder grouping segment, passenger, services parameters, currency, seat type and
 * optional PNR, with no booking base class.
 */
package az.butaairways.app.repositories.bounds.params

import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.tools.SeatType

class SelectSeatFragmentParams(
    val flightSegment: FlightSegment,
    val passenger: PassengerInfo,
    val servicesParams: ServicesParams,
    val currency: String,
    val type: SeatType,
    val pnr: String?
)
