/*
 * Shows PassengerInfo rows that can each be toggled on or off, independently of the others. The
 * selected flag lives on each item object rather than in the adapter, so getSelected only filters
 * the current list and selectAll sets the flags in place. Lists given to setItems bring whatever
 * flags their objects already carry.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.view.adapters.recycler.diffs.PassengerDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.PassengerSelectorHolder

class PassengersSelectorListAdapter : RecyclerViewAdapter<PassengerInfo, PassengerSelectorHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerSelectorHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_passenger, parent, false)
        val holder = PassengerSelectorHolder(view)
        holder.setListener(View.OnClickListener {
            val position = holder.adapterPosition
            // A tap on a row that is no longer bound is ignored.
            if (position == RecyclerView.NO_POSITION) return@OnClickListener
            val item = getItem(position)
            // The model flag is flipped first and the view state is copied from it, so the row
            // looks right before any rebind.
            item.selected = !item.selected
            it.isSelected = item.selected
            onItemClick(it, position)
        })
        return holder
    }

    override fun onBindViewHolder(holder: PassengerSelectorHolder, position: Int) {
        holder.bind(getItem(holder.adapterPosition))
    }

    override fun setItems(items: List<PassengerInfo>) {
        val result = DiffUtil.calculateDiff(PassengerDiffCallback(this.items, items), !this.items.isEmpty())
        super.setItems(items)
        result.dispatchUpdatesTo(this)
    }

    fun getSelected(): List<PassengerInfo> {
        // The result keeps list order. It is empty when nothing is selected.
        return this.items.filter { it.selected }
    }

    fun selectAll() {
        items.forEachIndexed { index, passengerInfo ->
            if (!passengerInfo.selected) {
                passengerInfo.selected = true
                // Only rows whose flag actually changes are rebound; rows that are already
                // selected are left alone.
                notifyItemChanged(index)
            }
        }
    }

}
