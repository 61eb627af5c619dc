/*
 * RecyclerView adapter for airports that can be narrowed by a text query. setItems keeps the full
 * list in itemsAll and animates changes with a diff. The Filter searches itemsAll and publishes
 * the matches through setFilteredItems, which changes only the shown list, so each later query
 * still searches every airport. A click passes the row's current position to onItemClick.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import az.butaairways.app.R
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.view.adapters.recycler.diffs.AirportsDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.AirportHolder
import java.util.Locale

class AirportsListAdapter : RecyclerViewAdapter<Airport, AirportHolder>(), Filterable {

    /**
     * The full unfiltered list. Only setItems writes it, and every query searches it.
     */
    private var itemsAll: List<Airport> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AirportHolder {
        val holder = AirportHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_airport, parent, false)
        )

        // adapterPosition is read when the click happens, because this holder is rebound to other
        // rows as the list scrolls.
        holder.setListener { view ->
            onItemClick(view, holder.adapterPosition)
        }

        return holder
    }

    override fun onBindViewHolder(holder: AirportHolder, position: Int) {
        holder.bind(getItem(holder.adapterPosition))
    }

    override fun setItems(items: List<Airport>) {
        // The diff must be taken before super.setItems replaces the current list, because
        // getItems() has to return the old items here.
        val diffCallback = AirportsDiffCallback(getItems(), items)
        // With detectMoves false, a reordered airport shows as a removal plus an insertion rather
        // than a move.
        val diffResult = DiffUtil.calculateDiff(diffCallback, false)
        super.setItems(items)
        // A new full list replaces the search base. The rows shown switch to the whole new list
        // even if a query was active.
        itemsAll = items
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * No diff here: the whole shown list is swapped and every row is redrawn.
     */
    private fun setFilteredItems(items: List<Airport>) {
        super.setItems(items)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            override fun performFiltering(charSequence: CharSequence): FilterResults {

                // The query and each airport's search text are both lowercased with the default
                // locale, so matching ignores case.
                val query = charSequence.toString().lowercase(Locale.getDefault())

                // keeps airports where one of the comma-separated search terms starts with the query
                val filteredResults: List<Airport> = if (query.isEmpty()) {
                    itemsAll
                } else {
                    itemsAll.filter { airport ->
                        val splitSearch = airport.search.lowercase(Locale.getDefault()).split(",")
                        // The query is escaped, so characters such as '.' match literally. A term
                        // matches only if it begins with the query. For search "baku,gyd", the
                        // query "gy" matches the second term. Terms are not trimmed, so " gyd"
                        // would not match.
                        return@filter splitSearch.any { it.matches(Regex("^${Regex.escape(query)}.*")) }
                    }
                }

                val filterResults = FilterResults()
                filterResults.values = filteredResults

                return filterResults
            }

            /**
             * The results are applied only if the value is an ArrayList. Otherwise the shown rows
             * stay as they were.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                (filterResults.values as? ArrayList<*>)?.let { results ->
                    setFilteredItems(results.filterIsInstance<Airport>())
                }
            }
        }
    }
}
