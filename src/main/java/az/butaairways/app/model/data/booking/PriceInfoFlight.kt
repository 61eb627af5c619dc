/*
 * Describes one priced flight by number, carrier and cities, plus tariff rows giving traveller
 * type, count and name. Equality compares only the flight number.
 */
package az.butaairways.app.model.data.booking

import az.butaairways.app.repositories.bounds.params.TravelersInfo

data class PriceInfoFlight(var number: String) {
    var carrier: String = ""
    var departureCity = ""
    var arrivalCity = ""
    var travelersTariffs = arrayListOf<TravelersTariff>()

    data class TravelersTariff(
            val type: TravelersInfo.Code,
            val count: Int,
            val name: String)
}
