/*
 * Fills one flight-segment row for check-in selection: the carrier and flight number, the
 * departure and arrival times reformatted for display, city-and-airport labels, a status text and
 * a radio button that mirrors the segment's selected flag. The row is enabled only when the
 * segment reports it is open for check-in. setListener attaches the click handler to the itemBlock
 * card apart from bind, so the adapter calls both for each row.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.tools.extentions.parse

import com.google.android.material.card.MaterialCardView

class CheckInFlightSelectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Display pattern for both dates: MMMM prints the full month name and HH a 24-hour hour.
         */
        const val DATE_PATTERN = "dd MMMM yyyy HH:mm"
    }

    fun bind(item: FlightSegment) {
        itemView.findViewById<TextView>(R.id.flightNumber).text = itemView.context.getString(
            R.string.pattern_carrier_number,
            item.operatingAirline,
            item.flightNumber
        )
        // Both timestamps are read with a pattern that has seconds and no time zone, then
        // rewritten with DATE_PATTERN.
        itemView.findViewById<TextView>(R.id.departureDate).text =
            parse(item.departureDateTime, "yyyy-MM-dd'T'HH:mm:ss").format(DATE_PATTERN)
        itemView.findViewById<TextView>(R.id.arrivalDate).text =
            parse(item.arrivalDateTime, "yyyy-MM-dd'T'HH:mm:ss").format(DATE_PATTERN)
        itemView.findViewById<TextView>(R.id.departureAirport).text = itemView.context.getString(
            R.string.pattern_city_airport,
            item.departureCityName,
            item.departureAirportName
        )
        itemView.findViewById<TextView>(R.id.arrivalAirport).text = itemView.context.getString(
            R.string.pattern_city_airport,
            item.arrivalCityName,
            item.arrivalAirportName
        )
        // A null check-in status leaves the label empty rather than calling getStatusString.
        itemView.findViewById<TextView>(R.id.status).text = if (item.segmentCheckInStatus == null) {
            ""
        } else {
            itemView.context.getString(item.getStatusString())
        }
        itemView.isEnabled = item.isOpenForCheckIn()
        itemView.findViewById<RadioButton>(R.id.checkbox).isChecked = item.selected
        itemView.isSelected = true
    }

    fun setListener(listener: View.OnClickListener) {
        // The safe call skips the listener when the row has no itemBlock card.
        itemView.findViewById<MaterialCardView>(R.id.itemBlock)?.setOnClickListener(listener)
    }
}
