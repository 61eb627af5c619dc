/*
 * Mutable schedule record for one flight: airports and their names, flight number, times, validity
 * range, terminals and operation times. Several fields start with non-empty sample defaults.
 */
package az.butaairways.app.model.data.booking

class ScheduleFlight {
    var rph = 0

    var departureAirportCode = ""
    var arrivalAirportCode = ""
    var flightNumber = "827"
    var marketingAirline = ""
    var bookingClassAvails: String? = null
    var equipment = ""
    var departureDateTime = "06:45:00"
    var arrivalDateTime = "09:00:00"
    var timeInFlight = 0
    var scheduleValidEndDate = "26OCT"
    var scheduleValidStartDate = "28SEP"
    var departureTimeOffset: String? = null
    var operatedByText: String? = null
    var operatingAirline: String? = null
    var departureTerminal: String? = null
    var arrivalTerminal: String? = null
    var operationTimes = arrayOf<OperationTime>()

    var arrivalAirportName = ""

    var arrivalCityName = ""

    var departureAirportName = ""

    var departureCityName: String = ""

    companion object {
        /**
         * Pairs a full HH:mm:ss time-of-day pattern, matching the departure and arrival defaults,
         * with a shorter hours-and-minutes display pattern.
         */
        const val PATTERN_DATE_TIME_VIEW: String = "HH:mm"
        const val PATTERN_DATE_TIME: String = "HH:mm:ss"
    }
}
