/*
 * Lists guides, creating each row from list_item_guide and forwarding its clicks to onItemClick.
 * New lists are applied through a DiffUtil comparison instead of a full refresh.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import az.butaairways.app.R
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.view.adapters.recycler.diffs.GuidesDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.GuideHolder

class GuidesListAdapter : RecyclerViewAdapter<Guide, GuideHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideHolder {
        return GuideHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_guide, parent, false)).also {
            it.setListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The position is read when the click happens, so it reflects any inserts or
                    // moves since the holder was created.
                    onItemClick(v, it.adapterPosition)
                }
            })
        }
    }

    override fun onBindViewHolder(holder: GuideHolder, position: Int) {
        holder.bind(getItem(holder.adapterPosition))
    }

    @Suppress("UNCHECKED_CAST")
    override fun setItems(items: List<Guide>) {
        // Move detection is on only when a previous list exists. On the first load, with zero old
        // items, detectMoves is false.
        DiffUtil.calculateDiff(GuidesDiffCallback(this.items, items), this.items.isNotEmpty()).run {
            super.setItems(items)
            dispatchUpdatesTo(this@GuidesListAdapter)
        }
    }

}
