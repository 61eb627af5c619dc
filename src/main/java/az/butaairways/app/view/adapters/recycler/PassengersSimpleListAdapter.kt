/*
 * Shows PassengerInfo rows for display only. The holders get no click listener and no selection
 * state, so this list never fires the base click listener.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.view.adapters.recycler.diffs.PassengerDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.PassengerHolder

class PassengersSimpleListAdapter : RecyclerViewAdapter<PassengerInfo, PassengerHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_passenger, parent, false)
        return PassengerHolder(view)
    }

    override fun onBindViewHolder(holder: PassengerHolder, position: Int) {
        // Null is passed where the selectable lists pass a true or false selection flag.
        holder.bind(getItem(holder.adapterPosition), null)
    }

    override fun setItems(items: List<PassengerInfo>) {
        // The old list is diffed before super.setItems replaces it. The updates are dispatched
        // afterwards, so the counts match the new data.
        val result = DiffUtil.calculateDiff(PassengerDiffCallback(this.items, items), !this.items.isEmpty())
        super.setItems(items)
        result.dispatchUpdatesTo(this)
    }

}
