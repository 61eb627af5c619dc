/*
 * Lists info entries from list_item_info, passing row clicks with their position to onItemClick.
 * Replacement lists are applied as DiffUtil updates.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import az.butaairways.app.R
import az.butaairways.app.model.dto.Info
import az.butaairways.app.view.adapters.recycler.diffs.InfoDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.InfoHolder

class InfoListAdapter : RecyclerViewAdapter<Info, InfoHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoHolder {
        return InfoHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_info, parent, false)).also {
            it.setListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // adapterPosition is taken at click time rather than captured at creation, so
                    // it follows later changes to the list.
                    onItemClick(v, it.adapterPosition)
                }
            })
        }
    }

    override fun onBindViewHolder(holder: InfoHolder, position: Int) {
        holder.bind(getItem(holder.adapterPosition))
    }

    @Suppress("UNCHECKED_CAST")
    override fun setItems(items: List<Info>) {
        // With an empty current list, moves are not searched for. Any later replacement diffs with
        // detectMoves set to true.
        DiffUtil.calculateDiff(InfoDiffCallback(this.items, items), this.items.isNotEmpty()).run {
            super.setItems(items)
            dispatchUpdatesTo(this@InfoListAdapter)
        }
    }

}
