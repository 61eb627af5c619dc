/*
 * Fills one day cell of a fare calendar. The cell shows a two-line date, the lowest full price or
 * a dash, and the selection state taken from the item itself. The date is parsed from "yyyy-MM-dd"
 * and reformatted as a weekday abbreviation, a line break, and then the day and short month. Dots
 * are removed from this text and each word is capitalized.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.CalendarFlight
import az.butaairways.app.tools.extentions.capitalizeAllWords
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.tools.extentions.parse

class TicketsCalendarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: CalendarFlight) {
        val string = StringBuilder(parse(item.date, "yyyy-MM-dd").format("E\nd MMM")
            .replace(".", "").capitalizeAllWords(" "))

        // Enlarge the day and month shown below the weekday
        val text = SpannableStringBuilder(string).apply {
            val sizeSpan = RelativeSizeSpan(1.55f)
            // The span starts one character after the line break, so it enlarges only the second
            // line. If the formatted text had no line break, indexOf would return -1 and the whole
            // text would be enlarged.
            setSpan(sizeSpan, string.indexOf("\n") + 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        itemView.findViewById<TextView>(R.id.calendarDate).apply {
            setText(text)
        }
        itemView.findViewById<TextView>(R.id.calendarPrice).apply {
            // A null price and a zero price both show "-", so a zero fare is treated as no fare.
            if (item.minFullPrice != null && item.minFullPrice != 0f)
                this.text = context.getString(R.string.pattern_price_currency, item.minFullPrice?.format(), item.currency)
            else
                this.text = "-"
        }
        itemView.isSelected = item.selected
    }

    fun setListener(listener: View.OnClickListener) {
        itemView.findViewById<ConstraintLayout>(R.id.itemBlock).apply {
            setOnClickListener(listener)
        }
    }
}
