/*
 * Shows a list of scheduled flights under a single header row. Each row's layout resource id is
 * used as its view type, so onCreateViewHolder inflates whichever layout getItemViewType chose.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.ScheduleFlight
import az.butaairways.app.view.adapters.recycler.holders.ScheduleHolder

class ScheduleListAdapter : RecyclerViewAdapter<ScheduleFlight, ScheduleHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleHolder = ScheduleHolder(
        LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    )

    // Position 0 is the header; flights are shifted by one
    override fun onBindViewHolder(holder: ScheduleHolder, position: Int) {
        if (getItemViewType(holder.adapterPosition) == R.layout.list_item_schedule_header) {
            // The header takes its city from the item at index 0, which is the first flight. It is
            // therefore left unbound while there are no flights.
            if (size > 0) holder.bindHeader(getItem(holder.adapterPosition).departureCityName)
        }
        else holder.bind(getItem(holder.adapterPosition - 1))
    }

    override fun setItems(items: List<ScheduleFlight>) {
        super.setItems(items)
        notifyDataSetChanged()
    }

    /**
     * The extra row is the header, so an empty schedule still shows one row.
     */
    override fun getItemCount() = size + 1

    override fun getItemViewType(position: Int) = if (position == 0) R.layout.list_item_schedule_header else R.layout.list_item_schedule
}
