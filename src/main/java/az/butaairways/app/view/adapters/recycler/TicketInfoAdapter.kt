/*
 * Lists ticket summaries in one fixed layout. Updates go through DiffUtil, so only the changed
 * rows are redrawn.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.Ticket
import az.butaairways.app.view.adapters.recycler.diffs.TicketDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.TicketHolder

class TicketInfoAdapter : RecyclerViewAdapter<Ticket, TicketHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketHolder = TicketHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_ticket_summary, parent, false)
    )

    override fun onBindViewHolder(holder: TicketHolder, position: Int) {
        // Binds by adapterPosition rather than the position argument.
        holder.bind(getItem(holder.adapterPosition))
    }

    override fun setItems(items: List<Ticket>) {
        // Move detection is on only when items were already present. On the first load every row
        // is simply inserted.
        val result = DiffUtil.calculateDiff(TicketDiffCallback(getItems(), items), getItems().isNotEmpty())
        super.setItems(items)
        result.dispatchUpdatesTo(this)
    }
}
