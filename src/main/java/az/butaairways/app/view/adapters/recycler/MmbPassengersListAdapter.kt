/*
 * Shows a read-only list of PassportDataMmb entries, one ticket-summary row per item, and sets no
 * click handling on its holders. New lists arrive through setItems, which compares them with the
 * current list so that only the changed rows are updated.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassportDataMmb
import az.butaairways.app.view.adapters.recycler.diffs.PassportMmbDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.MmbPassengersHolder

class MmbPassengersListAdapter : RecyclerViewAdapter<PassportDataMmb, MmbPassengersHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MmbPassengersHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_ticket_summary_mmb, parent, false)
        val holder = MmbPassengersHolder(view)
        return holder
    }

    override fun onBindViewHolder(holder: MmbPassengersHolder, position: Int) {
        holder.bind(getItem(holder.adapterPosition))
    }

    override fun setItems(items: List<PassportDataMmb>) {
        // The diff is computed from the old list before it is replaced. Move detection is turned
        // on only when there was an old list to move from.
        val result = DiffUtil.calculateDiff(PassportMmbDiffCallback(this.items, items), !this.items.isEmpty())
        super.setItems(items)
        result.dispatchUpdatesTo(this)
    }

}
