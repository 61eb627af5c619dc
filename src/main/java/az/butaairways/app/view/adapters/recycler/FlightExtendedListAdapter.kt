/*
 * Shows a flight list framed by a header row at position 0 and an optional guide row after the
 * last flight, so adapter positions run one ahead of item indexes. getItemViewType picks the row
 * kind from the position. onCreateViewHolder inflates the matching layout and wires its clicks,
 * and the typed onBindViewHolder fills the holder. The guide is kept in its own field rather than
 * in the items. setGuide adds or refreshes its row, and a guide click hands it to the registered
 * listener after a delay.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import az.butaairways.app.R
import az.butaairways.app.model.dto.Flight
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.view.adapters.recycler.holders.FlightHolder

class FlightExtendedListAdapter(private val lang: String) : RecyclerViewAdapter<Flight, RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_MAIN = 1
        const val TYPE_GUIDE = 2
        const val TYPE_HEADER = 3
    }

    /**
     * Extra row shown after the flights; while it is null, getItemCount leaves that row out.
     */
    private var guide: Guide? = null

    private var listener: (Guide?) -> Unit = {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as FlightHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlightHolder {
        val view = when (viewType) {
            TYPE_GUIDE -> LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_flight_guide, parent, false)

            TYPE_HEADER -> LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_flight_header, parent, false)

            else -> LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_flight, parent, false)
        }
        val holder = FlightHolder(view)
        if (viewType != TYPE_GUIDE) {
            // Subtracts one for the header, so a flight at adapter position 3 reports item index
            // 2, and a click on the header reports -1.
            holder.setListener(View.OnClickListener { v -> if (holder.adapterPosition != RecyclerView.NO_POSITION) onItemClick(v, holder.adapterPosition - 1) })
        } else {
            holder.setGuideListener(View.OnClickListener {
                // The guide field is read when the delayed call runs, so the listener gets the
                // guide current at that moment.
                view.postDelayed({ listener(guide) }, DEFAULT_CLICK_DELAY)
            })
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            // With 3 flights the guide sits at position 4; when guide is null, getItemCount gives
            // 4 rows (0..3), so this branch is never asked for.
            size + 1 -> TYPE_GUIDE
            else -> TYPE_MAIN
        }
    }

    fun onBindViewHolder(holder: FlightHolder, position: Int) {
        // With no flights nothing is bound, so the header and guide rows keep their inflated
        // content.
        if(size > 0) {
            when (getItemViewType(position)) {
                // The header is filled from the first flight.
                TYPE_HEADER -> holder.bindHeader(getItem(0), lang)

                TYPE_GUIDE -> holder.bindGuide(guide)

                else -> holder.bind(getItem(holder.adapterPosition - 1), lang)
            }
        }
    }

    /**
     * One header row, plus the flights, plus one guide row when set; 3 flights and a guide give 5.
     */
    override fun getItemCount() = size + 1 + if (guide == null) 0 else 1

    override fun setItems(items: List<Flight>) {
        super.setItems(items)
        notifyDataSetChanged()
    }

    fun setGuide(guide: Guide) {
        val inserted = this.guide == null
        this.guide = guide
        // itemCount already includes the new guide here, so with 3 flights the row inserted or
        // changed is position 4.
        if (inserted) notifyItemInserted(itemCount - 1) else notifyItemChanged(itemCount - 1)
    }

    fun setOnGuideClickListener(listener: (Guide?) -> Unit) {
        this.listener = listener
    }
}
