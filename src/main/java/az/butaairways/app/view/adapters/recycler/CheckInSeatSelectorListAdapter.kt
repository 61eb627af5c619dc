/*
 * RecyclerView adapter listing passengers for seat selection on one flight segment. Each row is
 * bound with its passenger together with the seat parameters that servicesParams returns for this
 * segment and that passenger. A click passes the current position to onItemClick. setItems diffs
 * the passenger lists and dispatches only the changes.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.view.adapters.recycler.diffs.PassengerDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.CheckInSeatSelectorHolder

class CheckInSeatSelectorListAdapter(
    val servicesParams: ServicesParams, val flightSegment: FlightSegment
) : RecyclerViewAdapter<PassengerInfo, CheckInSeatSelectorHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckInSeatSelectorHolder {

        val holder = CheckInSeatSelectorHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_check_in_seat_selector, parent, false)
        )

        // adapterPosition is read at click time because the holder is rebound to other rows.
        holder.setListener { v ->
            onItemClick(v, holder.adapterPosition)
        }

        return holder
    }

    override fun onBindViewHolder(holder: CheckInSeatSelectorHolder, position: Int) {
        // The seat parameters are looked up again on every bind rather than cached: first by the
        // segment's rph, then by the passenger's rph.
        val seatParams = servicesParams.getSeatParams(flightSegment.rph, getItem(holder.adapterPosition).rph)

        holder.bind(getItem(holder.adapterPosition), seatParams)
    }

    override fun setItems(items: List<PassengerInfo>) {
        val diffCallback = PassengerDiffCallback(getItems(), items)
        // Moves are detected only when the adapter already holds passengers.
        val diffResult = DiffUtil.calculateDiff(diffCallback, getItems().isNotEmpty())
        super.setItems(items)
        // Updates are dispatched only after super.setItems, so the rows being bound read the new
        // list.
        diffResult.dispatchUpdatesTo(this)
    }
}
