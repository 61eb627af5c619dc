/*
 * Shows flight segments for check-in as a single-selection list, kept in the selected flag of each
 * FlightSegment. A click clears every selected segment, marks the clicked one, refreshes the
 * changed rows and then reports the click. getSelected reads the choice back. setItems diffs the
 * new list with FlightSegmentDiffCallback and dispatches only the changes.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.view.adapters.recycler.diffs.FlightSegmentDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.CheckInFlightSelectHolder

class FlightsCheckInSelectListAdapter : RecyclerViewAdapter<FlightSegment, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as CheckInFlightSelectHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckInFlightSelectHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_check_in_flight_select, parent, false)
        val holder = CheckInFlightSelectHolder(view)
        holder.setListener(View.OnClickListener { v ->
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
            // A row that is already selected is cleared here and marked again below, so every
            // click reaches onItemClick.
            for (i in items!!.indices) {
                if (getItem(i).selected) {
                    getItem(i).selected = false
                    notifyItemChanged(i)
                }
            }
            getItem(holder.adapterPosition).selected = true
            notifyItemChanged(holder.adapterPosition)
            onItemClick(v, holder.adapterPosition)
        })
        return holder
    }

    /**
     * Scans in list order and returns the first selected segment, or null when none is selected or
     * the list is empty.
     */
    fun getSelected(): FlightSegment? {
        for (`object` in getItems()) {
            val flightSegment: FlightSegment = `object`
            if (!flightSegment.selected) {
                continue
            }
            return flightSegment
        }
        return null
    }

    fun onBindViewHolder(holder: CheckInFlightSelectHolder, position: Int) =
        holder.bind(getItem(holder.adapterPosition))

    override fun setItems(items: List<FlightSegment>) {
        // Computed before super.setItems swaps the list, because the diff reads the old items
        // through getItems(); moves are detected only when that old list is non-empty.
        val diffResult =
            DiffUtil.calculateDiff(
                FlightSegmentDiffCallback(getItems() as MutableList<FlightSegment>, items as MutableList<FlightSegment>),
                !getItems().isEmpty()
            )
        super.setItems(items)
        diffResult.dispatchUpdatesTo(this)
    }
}
