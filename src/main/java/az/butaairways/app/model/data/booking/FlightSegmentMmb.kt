package az.butaairways.app.model.data.booking

/**
 * A booked flight of a managed booking, as the active-flight reply lists it. Dates are "yyyy-MM-dd",
 * times "HH:mm:ss"; a null seat or meal code means none is booked yet.
 */
class FlightSegmentMmb {
	var rph = ""
	var from = ""
	var to = ""
	var flightNumber = ""
	var marketingAirline = ""
	var departureDate = ""
	var departureTime = ""
	var arrivalDate = ""
	var arrivalTime = ""
	var isButaFlight = false
	var additionalBaggage: List<String> = listOf()
	var seat: String? = null
	var mealCode: String? = null
	var infantMealCode: String? = null
	var mealFreeText: String? = null
	var infantMealFreeText: String? = null
	var fromAirportName = ""
	var fromCityName = ""
	var toAirportName = ""
	var toCityName = ""

	fun toFlightSegment(): FlightSegment = FlightSegment(
		departureAirportCode = from,
		arrivalAirportCode = to,
		flightNumber = flightNumber,
		operatingAirline = marketingAirline,
		marketingAirline = marketingAirline,
		departureDateTime = "${departureDate}T$departureTime",
		arrivalDateTime = "${arrivalDate}T$arrivalTime",
		rph = rph,
		departureAirportName = fromAirportName,
		departureCityName = fromCityName,
		arrivalAirportName = toAirportName,
		arrivalCityName = toCityName
	)
}
