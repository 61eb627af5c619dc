/*
 * Pricing parameters layered on BookingBaseParams. An unfilled instance carries null for all three
 * lists and empty strings for the rest.
 */
package az.butaairways.app.repositories.bounds.params

import az.butaairways.app.model.data.booking.Fare
import az.butaairways.app.model.data.booking.FlightSegment

class AirPriceParams : BookingBaseParams() {
    var fareList: List<Fare>? = null
    var flightSegments: List<FlightSegment>? = null
    var travelersInfos: List<TravelersInfo>? = null
    var currency: String = ""
    var language: String = ""
    var sourceAirportCode: String = ""
}
