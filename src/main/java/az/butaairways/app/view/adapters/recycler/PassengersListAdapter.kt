/*
 * Shows PassengerInfo rows in which at most one row at a time is marked as selected. The selected
 * index is not stored here but on the SelectableRecyclerView that onAttachedToRecyclerView
 * captures; under any other RecyclerView no row is ever marked. A tap moves the mark and then
 * reaches the base click listener after its delay. setSelection moves the mark from code, and
 * setSelected reports a row's item to selectedListener.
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
import az.butaairways.app.view.adapters.recycler.holders.PassengerHolder
import az.butaairways.app.view.components.SelectableRecyclerView

class PassengersListAdapter : RecyclerViewAdapter<PassengerInfo, PassengerHolder>(),
    SelectableRecycleViewAdapterInterface {

    private var recyclerView: SelectableRecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_passenger, parent, false)
        val holder = PassengerHolder(view)
        holder.setListener(View.OnClickListener { v ->
            val recyclerView = recyclerView
            recyclerView?.also {
                notifyItemChanged(it.selected)
                it.selected = holder.adapterPosition
                v.isSelected = true
            }
            onItemClick(v, holder.adapterPosition)
        })
        return holder
    }

    override fun onBindViewHolder(holder: PassengerHolder, position: Int) {
        val item = getItem(holder.adapterPosition)
        var selected = false
        // Without a SelectableRecyclerView, every row binds as unselected.
        recyclerView?.apply {
            selected = this.selected == holder.adapterPosition
        }
        holder.bind(item, selected)
    }

    override fun setItems(items: List<PassengerInfo>) {
        val result = DiffUtil.calculateDiff(PassengerDiffCallback(this.items, items), !this.items.isEmpty())
        super.setItems(items)
        result.dispatchUpdatesTo(this)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A plain RecyclerView is accepted but leaves recyclerView null, which turns off all
        // marking.
        if (recyclerView is SelectableRecyclerView) {
            this.recyclerView = recyclerView
        }
    }

    private var _selectedListener: (PassengerInfo) -> Unit = {}

    var selectedListener: (PassengerInfo) -> Unit
        get() = _selectedListener
        set(value) {
            _selectedListener = value
        }

    /**
     * The row is rebound in every case, but only an index below size reaches selectedListener.
     */
    override fun setSelected(position: Int) {
        notifyItemChanged(position)
        if (position < size) {
            selectedListener.invoke(getItem(position))
        }
    }

    /**
     * Both the old and the new index are rebound so the mark moves on screen. No listener is
     * called here.
     */
    fun setSelection(position: Int) {
        val recyclerView = recyclerView
        recyclerView?.also {
            notifyItemChanged(it.selected)
            it.selected = position
            notifyItemChanged(position)
        }
    }
}
