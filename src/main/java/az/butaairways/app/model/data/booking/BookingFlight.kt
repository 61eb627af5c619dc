/*
 * Holds priced directions and calendar prices from a flight search, with shared date and time
 * format patterns.
 */
package az.butaairways.app.model.data.booking

class BookingFlight : BookingBase() {
    companion object {
        /**
         * Full timestamp pattern without a time zone, next to the short day-month and hour-minute
         * display patterns.
         */
        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
        const val DATE_SIMPLE_PATTERN = "d MMM"
        const val TIME_PATTERN = "HH:mm"
        const val TIME_BETWEEN_DEPARTURE_AND_RETURN_FLIGHTS = 6
    }

    var classView: String = ""
    var pricedDirectionList: List<PricedDirection> = ArrayList()
    var calendarList: List<CalendarFlight> = ArrayList()
    var nearestLoaded: Boolean = false
}
