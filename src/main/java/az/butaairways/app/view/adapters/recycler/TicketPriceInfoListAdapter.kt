/*
 * Shows a price breakdown made of passenger, flight, services and total rows. Each element's type
 * chooses two things. The first is its layout, returned as the view type and inflated in
 * onCreateViewHolder. The second is the holder bind method, which casts the element's data to the
 * class that type carries.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import az.butaairways.app.R
import az.butaairways.app.model.data.Price
import az.butaairways.app.model.data.booking.PriceInfoElement
import az.butaairways.app.model.data.booking.PriceInfoFlight
import az.butaairways.app.model.data.booking.PriceInfoPassenger
import az.butaairways.app.view.adapters.recycler.diffs.TicketMoreDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.TicketMoreHolder

class TicketPriceInfoListAdapter : RecyclerViewAdapter<PriceInfoElement, TicketMoreHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketMoreHolder = TicketMoreHolder(
        LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    )

    override fun onBindViewHolder(holder: TicketMoreHolder, position: Int) {
        val item = getItem(holder.adapterPosition)
        // Each cast assumes the data matches the type; for example, a PASSENGER element must carry
        // a PriceInfoPassenger. Otherwise binding throws ClassCastException.
        when(item.type){
            PriceInfoElement.Type.PASSENGER     -> holder.bindPassengers(item.data as PriceInfoPassenger)
            PriceInfoElement.Type.FLIGHT        -> holder.bindFlight(item.data as PriceInfoFlight)
            // Services rows take no data from the element.
            PriceInfoElement.Type.SERVICES      -> holder.bindServices()
            PriceInfoElement.Type.TOTAL         -> holder.bindTotal(item.data as Price)
        }
    }

    override fun setItems(items: List<PriceInfoElement>) {
        // Diffs against the current items before replacing them, and detects moves only when the
        // list was not empty.
        val result = DiffUtil.calculateDiff(TicketMoreDiffCallback(getItems(), items), getItems().isNotEmpty())
        super.setItems(items)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int {
        return when(getItem(position).type){
            PriceInfoElement.Type.PASSENGER     -> R.layout.list_item_price_passenger
            PriceInfoElement.Type.FLIGHT        -> R.layout.list_item_price_flight
            // Services reuse the passenger layout, so both share one view type and their holders
            // can be recycled for each other.
            PriceInfoElement.Type.SERVICES      -> R.layout.list_item_price_passenger
            PriceInfoElement.Type.TOTAL         -> R.layout.list_item_price_total
        }
    }
}
