/*
 * Shows DataValue titles as a clickable list that a text query can narrow. setItems stores the
 * full list in itemsAll and animates changes through DiffUtil. The filter searches itemsAll and
 * replaces only the shown list, so clearing the query brings every item back.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.DiffUtil

import az.butaairways.app.R
import az.butaairways.app.model.data.DataValue
import az.butaairways.app.view.adapters.recycler.diffs.StringDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.StringHolder

class StringListAdapter : RecyclerViewAdapter<DataValue, StringHolder>(), Filterable {

    /**
     * This is the unfiltered source list. Filtering always starts from it, never from the items
     * currently shown.
     */
    private var itemsAll: List<DataValue> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringHolder {
        val holder = StringHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_string, parent, false)
        )
        // adapterPosition is read when the click happens, so a listener set once at creation
        // reports the row the holder is showing now.
        holder.setListener(View.OnClickListener { onItemClick(it, holder.adapterPosition) })
        return holder
    }

    override fun onBindViewHolder(holder: StringHolder, position: Int) {
        holder.bind(getItem(holder.adapterPosition))
    }

    override fun setItems(items: List<DataValue>) {
        // The diff must be computed before the old items are replaced. detectMoves is false, so a
        // moved entry appears as a removal plus an insertion.
        val result = DiffUtil.calculateDiff(StringDiffCallback(getItems(), items), false)
        super.setItems(items)
        @Suppress("UNCHECKED_CAST")
        itemsAll = items
        result.dispatchUpdatesTo(this)
    }

    private fun setFilteredItems(items: List<DataValue>){
        // Changes only the shown list, leaving itemsAll as it was, and redraws every row without a
        // diff.
        super.setItems(items)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // This is a case-insensitive substring match on title; for example, the query "ba"
                // keeps "Baku". An empty query returns itemsAll itself.
                val list = if (charSequence.toString().toLowerCase().isEmpty()) itemsAll
                else itemsAll.filter { it.title.toLowerCase().indexOf(charSequence.toString().toLowerCase()) > -1 }
                val results = FilterResults()
                results.values = list
                return results
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                val list = filterResults.values
                // Results that are not an ArrayList are ignored, and the shown list stays as it
                // was.
                if (list is ArrayList<*>) setFilteredItems(list.filterIsInstance<DataValue>())
            }
        }
    }
}
