/*
 * Fills rows of a departure schedule list. One holder type serves both the header row, through
 * bindHeader with the departure city, and the flight rows, through bind. bind cuts departure and
 * arrival times from "HH:mm:ss" to "HH:mm" with the parse and format extensions. It also turns the
 * item's operation times into seven day flags for WeekStateView.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.ScheduleFlight
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.tools.extentions.parse
import az.butaairways.app.view.components.WeekStateView

class ScheduleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindHeader(city: String) {
        itemView.findViewById<TextView>(R.id.title).text =
            itemView.context.getString(R.string.schedule_departure, city)
    }

    fun bind(item: ScheduleFlight) {
        itemView.findViewById<TextView>(R.id.flightNumber).apply {
            text = context.getString(R.string.pattern_carrier_number, item.marketingAirline, item.flightNumber)
        }

        itemView.findViewById<TextView>(R.id.arrival).apply {
            text = item.arrivalCityName
        }
        itemView.findViewById<TextView>(R.id.arrivalAirportCode).apply {
            text = item.arrivalAirportCode
        }

        itemView.findViewById<TextView>(R.id.departureTime).apply {
            // The time string must match "HH:mm:ss"; for example, "14:35:00" is shown as "14:35".
            text = parse(item.departureDateTime, "HH:mm:ss").format("HH:mm")
        }
        itemView.findViewById<TextView>(R.id.arrivalTime).apply {
            text = parse(item.arrivalDateTime, "HH:mm:ss").format("HH:mm")
        }
        itemView.findViewById<TextView>(R.id.period).apply {
            // The validity dates are passed to the string pattern exactly as received, with no
            // reformatting.
            text = context.getString(R.string.schedule_period, item.scheduleValidStartDate, item.scheduleValidEndDate)
        }
        itemView.findViewById<WeekStateView>(R.id.weekState).apply {
            // Flag i comes from operationTimes[i], so list order sets the day order. With fewer
            // than seven entries, the remaining days stay false.
            val days = Array(7, { index -> false})
            for (i in item.operationTimes.indices) days[i] = item.operationTimes[i].active
            setActiveDays(days)
        }
    }
}
