/*
 * Shows paged flights through the paging library's adapter, which diffs pages with
 * FlightDiffItemCallback and gives every row the same flight layout and FlightHolder. A click
 * looks up the flight at the holder's current position and passes it to listener after a 100 ms
 * delay.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import az.butaairways.app.R
import az.butaairways.app.model.dto.Flight
import az.butaairways.app.view.adapters.recycler.diffs.FlightDiffItemCallback
import az.butaairways.app.view.adapters.recycler.holders.FlightHolder

class FlightPagedListAdapter(private val lang: String) :
    PagedListAdapter<Flight, FlightHolder>(FlightDiffItemCallback) {

    var listener: (Flight) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlightHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_flight, parent, false)
        val holder = FlightHolder(view)

        holder.setListener(View.OnClickListener {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
            // getItem gives null for a placeholder not yet loaded, and then the click does
            // nothing.
            getItem(holder.adapterPosition)?.apply { parent.postDelayed({ listener(this) }, 100L) }
        })

        return holder
    }

    override fun onBindViewHolder(holder: FlightHolder, position: Int) {
        // Uses the holder's current position rather than the position argument; a null placeholder
        // leaves the holder as it was.
        getItem(holder.adapterPosition)?.apply { holder.bind(this, lang) }
    }
}
