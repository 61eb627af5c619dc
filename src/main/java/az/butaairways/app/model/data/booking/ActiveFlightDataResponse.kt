/*
 * Describes one traveler's booked flights, price and passport data, and merges the passenger and
 * infant passport records into one ordered list.
 */
package az.butaairways.app.model.data.booking

import az.butaairways.app.repositories.bounds.params.TravelersInfo

class ActiveFlightDataResponse() {
	var infantPassportData: PassportDataMmb? = null
	var travelerRph = 0
	var exchangeRateList : Any = Any()
	var flights = arrayOf<FlightSegmentMmb>()
	var passengerCategory = TravelersInfo.Code.ADT
	var passengerPassportData = PassportDataMmb()
	var pnr = ""
	var price = PriceFlight()
	var ticketNumber = ""

	/**
	 * Each read stamps the stored passenger, and any infant, in place with category, rph and pnr,
	 * so repeated reads return the same objects: the passenger comes first as rph "1", and an
	 * infant follows as rph "2" and sets the passenger's withInfants flag.
	 */
	val passportsList: List<PassportDataMmb> get() {
		val list = arrayListOf(passengerPassportData)
		list[0].code = passengerCategory
		list[0].rph = "1"
		list[0].pnr = pnr
		infantPassportData?.let {
			it.code = TravelersInfo.Code.INF
			it.rph = "2"
			it.isInfant = true
			it.pnr = pnr
			list.add(it)
			list[0].withInfants = true
		}
		return list
	}
}
