/*
 * Shows calendar flights as a single-selection list, with the selection stored in each
 * CalendarFlight's selected flag. A click on an unselected row with a nonzero minimum price clears
 * the old selection, marks the row, refreshes both rows and reports the click. New lists are
 * diffed with TicketsCalendarDiffCallback against the current one, and only the changes are
 * dispatched.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.CalendarFlight
import az.butaairways.app.view.adapters.recycler.diffs.TicketsCalendarDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.TicketsCalendarHolder

class FlightsCalendarListAdapter : RecyclerViewAdapter<CalendarFlight, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as TicketsCalendarHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketsCalendarHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_tickets_calendar, parent, false)
        val holder = TicketsCalendarHolder(view)
        holder.setListener(View.OnClickListener { v ->
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
            val calendarFlight = getItem(holder.adapterPosition)
            // A row that is already selected, or whose minFullPrice is zero, ignores the click:
            // the selection stays as it is and onItemClick is not called.
            if (!calendarFlight.selected && calendarFlight.minFullPrice != 0f) {
                // Clearing before marking keeps at most one item selected.
                clearSelection()
                calendarFlight.selected = true
                notifyItemChanged(holder.adapterPosition)
                onItemClick(v, holder.adapterPosition)
            }
        })
        return holder
    }

    fun onBindViewHolder(holder: TicketsCalendarHolder, position: Int) = holder.bind(getItem(holder.adapterPosition))

    @Suppress("USELESS_CAST")
    override fun setItems(items: List<CalendarFlight>) {
        // The diff reads the old list through getItems(), so it must run before super.setItems
        // replaces it; moves are detected only when that old list has items.
        val diffResult = DiffUtil.calculateDiff(TicketsCalendarDiffCallback(getItems() as MutableList<CalendarFlight>, items as MutableList<CalendarFlight>), !getItems().isEmpty())
        super.setItems(items)
        diffResult.dispatchUpdatesTo(this)
    }

    private fun clearSelection() {
        // The `!!` throws if no list has been set yet.
        for (i in items!!.indices) {
            val item = getItem(i)
            if (item.selected) {
                item.selected = false
                notifyItemChanged(i)
            }
        }
    }

    val selectedItemPosition: Int
        get() {
            for (i in items!!.indices) {
                val item = getItem(i)
                if (item.selected) {
                    return i
                }
            }
            // Returns 0 when nothing is selected as well, which reads the same as the first row
            // being selected.
            return 0
        }
}
