/*
 * Fills one list row from a Flight or Guide: bindGuide draws a guide card, bindHeader draws a
 * route header with its date, and bind draws a full flight row with status, airports, planned and
 * actual times and the trip's duration. Each bind looks its views up by id on every call. It does
 * not cache them. A lang of exactly "ru" picks the Russian name fields, and any other value picks
 * the En fields. getRoute builds the route text for both the header and the row. The listener
 * setters use safe calls, so a layout without the target block gets no listener instead of
 * failing.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.dto.Flight
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.tools.TimeHelper
import az.butaairways.app.tools.extentions.loadImage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FlightHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * A null item changes nothing, so the row keeps whatever its views already show.
     */
    fun bindGuide(item: Guide?) {
        if (item != null) {
            itemView.apply {
                findViewById<TextView>(R.id.title).text = item.title
                findViewById<ImageView>(R.id.image).loadImage(item.image)
            }
        }
    }

    fun bindHeader(item: Flight, lang: String) {
        with(itemView) {
            findViewById<TextView>(R.id.routeHeader).text = getRoute(item, lang)
            // The header date uses the device's default locale with a day.month.year pattern.
            val formatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            findViewById<TextView>(R.id.date).text = context.getString(R.string.flight_header_departure_date, formatter.format(item.departurePlanLocal))
        }
    }

    fun bind(item: Flight, lang: String) {
        with(itemView) {
            findViewById<TextView>(R.id.number).text = context.getString(R.string.pattern_carrier_number, item.carrier, item.number)
            findViewById<TextView>(R.id.status).text = context.getString(
                when (item.status) {
                    1 -> R.string.status_canceled
                    2 -> R.string.status_detained
                    3 -> R.string.status_sent
                    4 -> R.string.status_left
                    5 -> R.string.status_landing
                    6 -> R.string.status_data_expected
                    7 -> R.string.status_was_reserve
                    8 -> R.string.status_out_reserve
                    else -> R.string.status_planned
                }
            )

            findViewById<TextView>(R.id.route).text = getRoute(item, lang)

            // The airport names follow the same "ru" rule as getRoute, so the route line and the
            // airport lines always use the same language.
            if (lang == "ru") {
                findViewById<TextView>(R.id.departure).text = item.departureAirport
                findViewById<TextView>(R.id.destinationAirport).text = item.destinationAirport
            } else {
                findViewById<TextView>(R.id.departure).text = item.departureAirportEn
                findViewById<TextView>(R.id.destinationAirport).text = item.destinationAirportEn
            }

            // Locale.US keeps the digits ASCII whatever the device locale is. HH gives a 24-hour
            // clock, so 21:05 never shows as 09:05.
            val formatter = SimpleDateFormat("HH:mm", Locale.US)
            findViewById<TextView>(R.id.departurePlanTime).text = formatter.format(item.departurePlanLocal)
            findViewById<TextView>(R.id.departureFactTime).text = getFactTime(formatter, item.departureFactLocal)

            findViewById<TextView>(R.id.arrivalPlanTime).text = formatter.format(item.arrivalPlanLocal)
            findViewById<TextView>(R.id.arrivalFactTime).text = getFactTime(formatter, item.arrivalFactLocal)

            // The duration uses the UTC plan times because the local times can be in different
            // zones. For example, a departure at 10:00 UTC and an arrival at 13:30 UTC give
            // 12,600,000 ms.
            val time = item.arrivalPlanUtc.time - item.departurePlanUtc.time
            findViewById<TextView>(R.id.destination).run {
                val str = context.getString(R.string.flight_destination)
                val span = SpannableStringBuilder(TimeHelper.milisToTime(time.toInt(), str))
                val flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                // Bold everything from the placeholder position to the end
                val start = str.indexOf('%')
                // The end is measured on the built text, not the template, so the bold covers the
                // whole substituted duration whatever its length.
                val end = span.length

                span.setSpan(StyleSpan(Typeface.BOLD), start, end, flags)
                text = span
            }
        }
    }

    /**
     * A flight with no actual time yet shows "-" in place of a clock time.
     */
    private fun getFactTime(formatter: SimpleDateFormat, date: Date?): String {
        return if (date == null) "-" else formatter.format(date)
    }

    /**
     * Produces "departure - destination", for example "A - B", from the localized city names.
     */
    private fun getRoute(item: Flight, lang: String) =
        if (lang == "ru") {
            String.format("%s - %s", item.departureName, item.destinationName)
        } else {
            String.format("%s - %s", item.departureNameEn, item.destinationNameEn)
        }

    /**
     * The safe call lets layouts without itemBlock reuse this holder, such as the header or guide
     * rows.
     */
    fun setListener(onClickListener: View.OnClickListener) {
        itemView.findViewById<ConstraintLayout>(R.id.itemBlock)?.setOnClickListener(onClickListener)
    }

    fun setGuideListener(onClickListener: View.OnClickListener) {
        itemView.findViewById<ConstraintLayout>(R.id.itemBlockAction)?.setOnClickListener(onClickListener)
    }
}
