/*
 * RecyclerView adapter listing the passengers on the check-in screen. It sets no click listener on
 * its rows. setItems compares old and new passengers with PassengerDiffCallback and sends only the
 * changes to the RecyclerView.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.view.adapters.recycler.diffs.PassengerDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.CheckInPassengersHolder

class CheckInPassengersListAdapter : RecyclerViewAdapter<PassengerInfo, CheckInPassengersHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckInPassengersHolder {
        return CheckInPassengersHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_check_in_passengers, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CheckInPassengersHolder, position: Int) {
        // Binds by the holder's adapterPosition rather than the position argument.
        holder.bind(getItem(holder.adapterPosition))
    }

    override fun setItems(items: List<PassengerInfo>) {
        val diffCallback = PassengerDiffCallback(getItems(), items)
        // Moves are detected only when a list was already shown. The first fill has nothing to
        // move, so that extra work is skipped.
        val diffResult = DiffUtil.calculateDiff(diffCallback, getItems().isNotEmpty())
        super.setItems(items)
        // Updates are dispatched after the new list is stored, so the rows being bound read the
        // new items.
        diffResult.dispatchUpdatesTo(this)
    }
}
