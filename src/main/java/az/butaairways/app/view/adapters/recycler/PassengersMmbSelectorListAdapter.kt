/*
 * Shows PassportDataMmb entries in the passenger row layout, with a single selected row like the
 * PassengerInfo selector. The selected index is held by the SelectableRecyclerView this adapter is
 * attached to, so the adapter itself keeps only the list and a callback. Taps update that index
 * and forward the click to the base listener. setSelection moves the mark without notifying
 * anyone, while setSelected notifies selectedListener.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassportDataMmb
import az.butaairways.app.view.adapters.recycler.diffs.PassportMmbDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.PassportMmbSelectorHolder
import az.butaairways.app.view.components.SelectableRecyclerView

class PassengersMmbSelectorListAdapter : RecyclerViewAdapter<PassportDataMmb, PassportMmbSelectorHolder>(),
    SelectableRecycleViewAdapterInterface {

    private var recyclerView: SelectableRecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassportMmbSelectorHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_passenger, parent, false)
        val holder = PassportMmbSelectorHolder(view)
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

    override fun onBindViewHolder(holder: PassportMmbSelectorHolder, position: Int) {
        val item = getItem(holder.adapterPosition)
        var selected = false
        // A row binds as selected only when its position equals the index stored on the view.
        recyclerView?.apply {
            selected = this.selected == holder.adapterPosition
        }
        holder.bind(item, selected)
    }

    override fun setItems(items: List<PassportDataMmb>) {
        // The diff is taken against the outgoing list and dispatched only after the new list is
        // stored, so item counts match the new data.
        val result = DiffUtil.calculateDiff(PassportMmbDiffCallback(this.items, items), !this.items.isEmpty())
        super.setItems(items)
        result.dispatchUpdatesTo(this)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only a SelectableRecyclerView is kept. Under any other view, the selection calls become
        // no-ops.
        if (recyclerView is SelectableRecyclerView) {
            this.recyclerView = recyclerView
        }
    }

    private var _selectedListener: (PassportDataMmb) -> Unit = {}

    var selectedListener: (PassportDataMmb) -> Unit
        get() = _selectedListener
        set(value) {
            _selectedListener = value
        }

    /**
     * selectedListener is called only for positions below size.
     */
    override fun setSelected(position: Int) {
        notifyItemChanged(position)
        if (position < size) {
            selectedListener.invoke(getItem(position))
        }
    }

    /**
     * This moves the mark programmatically and rebinds both affected rows.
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
