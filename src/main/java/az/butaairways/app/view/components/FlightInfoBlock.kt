/*
 * Shows one flight segment as five stacked text lines: carrier and number, departure airport,
 * arrival airport, flight time and aircraft. The constructor creates the lines in that order with
 * a shared ticket style and, only in the layout editor, fills them with sample text. setFlight
 * then replaces that text from a FlightSegment and hides the time and aircraft lines when they
 * have no value. getAirportTitle builds both airport lines.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.tools.TimeHelper

class FlightInfoBlock : LinearLayout {
    /**
     * All five lines are created in the constructor with the TextView_Ticket_Main style applied
     * through a ContextThemeWrapper.
     */
    private val carrierFull: TextView
    private val departureAirportFull: TextView
    private val arrivalAirportFull: TextView
    private val travelTimeFull: TextView
    private val equipmentFull: TextView


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.orientation = VERTICAL
        //Carrier
        carrierFull = TextView(ContextThemeWrapper(context, R.style.TextView_Ticket_Main))
        addView(carrierFull)
        //DepartureAirport
        departureAirportFull = TextView(ContextThemeWrapper(context, R.style.TextView_Ticket_Main))
        addView(departureAirportFull)
        //Arrival airport
        arrivalAirportFull = TextView(ContextThemeWrapper(context, R.style.TextView_Ticket_Main))
        addView(arrivalAirportFull)
        //Travel time
        travelTimeFull = TextView(ContextThemeWrapper(context, R.style.TextView_Ticket_Main))
        addView(travelTimeFull)
        //Equipment
        equipmentFull = TextView(ContextThemeWrapper(context, R.style.TextView_Ticket_Main))
        addView(equipmentFull)
        setEditorData()
    }

    fun setFlight(flight: FlightSegment) {

        carrierFull.text = carrierFull.context.getString(R.string.pattern_carrier_number, flight.marketingAirline, flight.flightNumber)

        departureAirportFull.text = getAirportTitle(flight.departureCityName, flight.departureAirportName, flight.departureTerminal)
        arrivalAirportFull.text = getAirportTitle(flight.arrivalCityName, flight.arrivalAirportName, flight.arrivalTerminal)

        // A zero flight time hides the line. Both branches set visibility, so a block filled again
        // with another segment does not keep the previous segment's GONE or VISIBLE state.
        if (flight.timeInFlight == 0) {
            travelTimeFull.visibility = View.GONE
        } else {
            travelTimeFull.visibility = View.VISIBLE
            travelTimeFull.text = TimeHelper.milisToTime(flight.timeInFlight, context.getString(R.string.flight_destination))
        }
        // Only an exactly empty name hides the aircraft line.
        if (flight.equipmentName == "") {
            equipmentFull.visibility = View.GONE
        } else {
            equipmentFull.visibility = View.VISIBLE
            equipmentFull.text = flight.equipmentName
        }
    }

    private fun setEditorData() {
        // isInEditMode is true only in the layout editor preview, so these hard-coded samples are
        // not shown in the running app.
        if (isInEditMode) {
            carrierFull.text = context.getString(R.string.pattern_carrier_number, "J2", "1234")
            departureAirportFull.text = context.getString(R.string.pattern_city_airport, "Москва", "Внуково")
            arrivalAirportFull.text = context.getString(R.string.pattern_city_airport, "Баку", "Гейдар Алиев")
            travelTimeFull.text = context.getString(R.string.flight_transfer_time, 2, 20)
            equipmentFull.text = "Embraer ERJ-190"
        }
    }

    /**
     * Formats city and airport with pattern_city_airport. When a terminal is given, it appends
     * three spaces and the flight_terminal text and colours everything from the old end onward
     * with colorSecondary. For example, a 20-character base gets a span from 20 to the new length,
     * which also covers the spaces.
     */
    private fun getAirportTitle(city: String?, airport: String?, terminal: String?): CharSequence {
        val title = SpannableStringBuilder(context.getString(R.string.pattern_city_airport, city, airport))
        if (terminal != null) {
            val start = title.length
            title.append("   ").append(context.getString(R.string.flight_terminal, terminal))
            title.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorSecondary)),
                    start,
                    title.length,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return title
    }
}
