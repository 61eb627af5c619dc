/*
 * Fills a ticket list row from a PricedDirection, choosing between a one-segment layout and a
 * two-segment transfer layout by toggling two ConstraintLayout groups. bind drives the whole flow:
 * it writes the shared airport, time and duration fields itself, then calls the abstract hooks so
 * subclasses can add or overwrite view text afterwards. Views are looked up on itemView with
 * findViewById on every call rather than cached.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PricedDirection
import az.butaairways.app.tools.TimeHelper
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.tools.extentions.parse
import az.butaairways.app.view.components.FlightInfoBlock

abstract class TicketsFlightHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Requires at least one segment, because index 0 is read unconditionally and an empty list
     * throws. With two or more segments only the first two reach updateTransferTrip, while
     * updateTransferTripSpecial receives the whole list.
     */
    fun bind(item: PricedDirection) {
        val view = itemView

        val firstFlight = item.flightSegments[0]

        // Both groups are set on every bind because a recycled row may still carry the other
        // layout's visibility.
        if (item.flightSegments.size > 1) {
            updateTransferTrip(item)
            updateTransferTripSpecial(item.flightSegments)
            view.findViewById<Group>(R.id.transferTripGroup).visibility = View.VISIBLE
            view.findViewById<Group>(R.id.singleTripGroup).visibility = View.GONE
        } else {
            updateSingleTrip(firstFlight)
            updateSingleTripSpecial(firstFlight)
            view.findViewById<Group>(R.id.transferTripGroup).visibility = View.GONE
            view.findViewById<Group>(R.id.singleTripGroup).visibility = View.VISIBLE
        }

        // The first segment's block is filled in both layouts; the transfer path fills
        // flightSecondInfo separately.
        view.findViewById<FlightInfoBlock>(R.id.flightInfo).setFlight(firstFlight)

        // Runs last, after the layout-specific writes and the info block, so any text it sets wins
        // over theirs.
        updateBothTripSpecial(item)
    }

    abstract fun updateTransferTripSpecial(flights: List<FlightSegment>)

    abstract fun updateSingleTripSpecial(flight: FlightSegment)

    abstract fun updateBothTripSpecial(item: PricedDirection)

    private fun updateSingleTrip(flight: FlightSegment) {
        val view = itemView

        view.findViewById<TextView>(R.id.departure).text = flight.departureAirportCode
        view.findViewById<TextView>(R.id.arrival).text = flight.arrivalAirportCode

        // The timestamp is reduced to hours and minutes, so a value ending in T14:35:00 shows
        // 14:35; the date part is left to the subclass hooks.
        view.findViewById<TextView>(R.id.departureTime).text =
            flight.departureDateTime.parse("yyyy-MM-dd'T'HH:mm:ss").format("HH:mm")

        view.findViewById<TextView>(R.id.arrivalTime).text =
            flight.arrivalDateTime.parse("yyyy-MM-dd'T'HH:mm:ss").format("HH:mm")

        // When the segment reports no travel time, travelTime is not written in this call and
        // keeps whatever text it already had.
        if (!flight.isNoTravelTime()) {
            view.findViewById<TextView>(R.id.travelTime).text =
                TimeHelper.milisToTime(
                    flight.timeInFlight,
                    view.context.getString(R.string.flight_destination)
                )
        }
    }

    /**
     * Reads indices 0 and 1 only: the row spans from the first segment's origin to the second
     * segment's destination, and the first segment's arrival airport is shown as the transfer
     * point.
     */
    private fun updateTransferTrip(item: PricedDirection) {
        val view = itemView

        val firstFlight = item.flightSegments[0]
        val secondFlight = item.flightSegments[1]

        view.findViewById<TextView>(R.id.transferAirport).text = firstFlight.arrivalAirportCode

        view.findViewById<TextView>(R.id.departure).text = firstFlight.departureAirportCode
        view.findViewById<TextView>(R.id.arrival).text = secondFlight.arrivalAirportCode

        view.findViewById<TextView>(R.id.departureTime).text =
            firstFlight.departureDateTime.parse("yyyy-MM-dd'T'HH:mm:ss").format("HH:mm")

        view.findViewById<TextView>(R.id.arrivalTime).text =
            secondFlight.arrivalDateTime.parse("yyyy-MM-dd'T'HH:mm:ss").format("HH:mm")

        // The same transferTime value feeds two views, each formatted through its own string
        // resource.
        val transfer = item.transferTime

        view.findViewById<TextView>(R.id.transferDelay).text =
            TimeHelper.milisToTime(
                transfer,
                view.context.getString(R.string.flight_transfer_delay)
            )

        view.findViewById<TextView>(R.id.transferTime).text =
            TimeHelper.milisToTime(transfer, view.context.getString(R.string.flight_transfer_time))

        view.findViewById<FlightInfoBlock>(R.id.flightSecondInfo).setFlight(secondFlight)

        // The total is the sum of both flight durations and leaves out the transfer wait; if
        // either segment has no travel time, nothing is written.
        if (!firstFlight.isNoTravelTime() && !secondFlight.isNoTravelTime()) {
            view.findViewById<TextView>(R.id.travelTime).text = TimeHelper.milisToTime(
                firstFlight.timeInFlight + secondFlight.timeInFlight,
                view.context.getString(R.string.flight_destination)
            )
        }

        view.findViewById<Group>(R.id.secondaryDescription).visibility = View.VISIBLE
    }
}
