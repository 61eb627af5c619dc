/*
 * Shows priced flight directions in an info-only layout with no click handling and no selection
 * state. Each bind draws the item at the holder's current position. List changes are applied as a
 * diff rather than by redrawing the whole list.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PricedDirection
import az.butaairways.app.view.adapters.recycler.diffs.PriceDirectionDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.TicketsFlightInfoHolder

class FlightsListInfoAdapter : RecyclerViewAdapter<PricedDirection, TicketsFlightInfoHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketsFlightInfoHolder {
        return TicketsFlightInfoHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_ticket_flight_info, parent, false)
        )
    }

    override fun onBindViewHolder(holder: TicketsFlightInfoHolder, position: Int) {
        holder.bind(getItem(holder.adapterPosition))
    }

    override fun setItems(items: List<PricedDirection>) {
        // The diff is taken against the old list before super.setItems replaces it. The resulting
        // updates are dispatched afterwards so that they match the new contents, and moves are
        // detected only when the old list was not empty.
        val result = DiffUtil.calculateDiff(PriceDirectionDiffCallback(this.items, items), this.items.isNotEmpty())
        super.setItems(items)
        result.dispatchUpdatesTo(this)
    }
}
