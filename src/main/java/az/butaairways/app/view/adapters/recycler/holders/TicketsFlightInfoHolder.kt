/*
 * Supplies the date lines for a ticket row, writing departure and arrival dates as day plus
 * abbreviated month. It uses the first segment's departure date and, for transfers, the second
 * segment's arrival date. It adds nothing that applies to both layouts.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.TextView
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PricedDirection
import az.butaairways.app.tools.extentions.capitalizeAllWords
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.tools.extentions.parse

open class TicketsFlightInfoHolder(itemView: View) : TicketsFlightHolder(itemView) {

    override fun updateTransferTripSpecial(flights: List<FlightSegment>) {
        val view = itemView

        // Only the first two entries are used, matching the base class's transfer layout; a list
        // with fewer than two throws.
        val firstFlight = flights[0]
        val secondFlight = flights[1]

        // The timestamp is parsed, formatted as day and short month, and stripped of every dot
        // before capitalizeAllWords runs with a space separator; a formatted value like 5 jan.
        // becomes 5 jan before that last step.
        view.findViewById<TextView>(R.id.departureDate).text =
            firstFlight.departureDateTime.parse("yyyy-MM-dd'T'HH:mm:ss")
                .format("d MMM")
                .replace(".", "")
                .capitalizeAllWords(" ")

        view.findViewById<TextView>(R.id.arrivalDate).text =
            secondFlight.arrivalDateTime.parse("yyyy-MM-dd'T'HH:mm:ss")
                .format("d MMM")
                .replace(".", "")
                .capitalizeAllWords(" ")
    }

    override fun updateSingleTripSpecial(flight: FlightSegment) {
        val view = itemView

        view.findViewById<TextView>(R.id.departureDate).text =
            flight.departureDateTime.parse("yyyy-MM-dd'T'HH:mm:ss")
                .format("d MMM")
                .replace(".", "")
                .capitalizeAllWords(" ")

        view.findViewById<TextView>(R.id.arrivalDate).text =
            flight.arrivalDateTime.parse("yyyy-MM-dd'T'HH:mm:ss")
                .format("d MMM")
                .replace(".", "")
                .capitalizeAllWords(" ")
    }

    /**
     * Left empty, so this holder does no extra work for either layout; the class is open, so a
     * subclass can override it.
     */
    override fun updateBothTripSpecial(item: PricedDirection) {
    }
}
