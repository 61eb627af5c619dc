/*
 * Shows priced flight directions as ticket rows in a list where one row at a time is marked
 * selected. Tapping a row moves the selection flag onto it, and tapping a fare button stores that
 * button's class and cabin on the row before calling the type listener. Rate-info taps pass the
 * item and price pair to an outside callback. The class, cabin and time values from setItems are
 * shared by every holder, handed over when a holder is created and again on each bind.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.PriceRecord
import az.butaairways.app.model.data.booking.PricedDirection
import az.butaairways.app.view.adapters.recycler.diffs.PriceDirectionDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.TicketsHolder
import az.butaairways.app.view.components.PriceRadioButton2

class FlightsListAdapter : RecyclerViewAdapter<PricedDirection, TicketsHolder>() {

    private var cabinSelected: String? = null
    private var classSelected: Char? = null
    private var lastTime: String? = null

    var onRateInfoButtonClicked: ((Pair<PricedDirection, PriceRecord>) -> Unit)? = null

    /**
     * Starts as an empty lambda, so the call after a fare-button tap works even if
     * setOnTypeClickListener was never called.
     */
    private var typeClickListener: () -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketsHolder {
        // Each holder receives the class, cabin and time values held when it is created; each
        // bind hands it those of the last setItems call.
        val ticketViewHolder = TicketsHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_ticket_flight, parent, false),
            classSelected, cabinSelected, lastTime
        )
        ticketViewHolder.setListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A holder that is not bound to a current item reports NO_POSITION, so the tap is
                // ignored rather than used as an index.
                if (ticketViewHolder.adapterPosition == RecyclerView.NO_POSITION) return
                var oldPosition = -1

                // Only the first selected item is deselected
                for ((index, recordItem) in items.withIndex()) {
                    if (recordItem.selected) {
                        oldPosition = index
                        break
                    }
                }

                // Tapping the row that is already selected changes nothing but still reaches
                // onItemClick. For example, if row 2 is selected and row 5 is tapped, row 2 is
                // cleared, row 5 is set, and both are rebound.
                if (oldPosition != ticketViewHolder.adapterPosition) {
                    if (oldPosition != -1) {
                        getItem(oldPosition).selected = false
                        notifyItemChanged(oldPosition)
                    }

                    getItem(ticketViewHolder.adapterPosition).selected = true
                    notifyItemChanged(ticketViewHolder.adapterPosition)
                }

                onItemClick(v, ticketViewHolder.adapterPosition)
            }
        })

        ticketViewHolder.setTypeListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ticketViewHolder.adapterPosition == RecyclerView.NO_POSITION) return

                // Clear the first item that has a class chosen
                for (recordItem in items) {
                    if (recordItem.classSelected != null) {
                        recordItem.classSelected = null
                        recordItem.cabinSelected = null
                        break
                    }
                }

                // The tapped view must be a PriceRadioButton2 whose tag is a Char; otherwise the
                // casts here throw.
                getItem(ticketViewHolder.adapterPosition).classSelected = v.tag as Char
                getItem(ticketViewHolder.adapterPosition).cabinSelected = (v as PriceRadioButton2).getCabin()
                notifyItemChanged(ticketViewHolder.adapterPosition)
                typeClickListener.invoke()
            }
        })

        // If onRateInfoButtonClicked is null, the tap is dropped.
        ticketViewHolder.rateInfoButtonClickListener = { price ->
            onRateInfoButtonClicked?.invoke(price)
        }

        return ticketViewHolder
    }

    override fun onBindViewHolder(holder: TicketsHolder, position: Int) {
        holder.classSelected = classSelected
        holder.cabinSelected = cabinSelected
        holder.lastTime = lastTime
        holder.bind(getItem(holder.adapterPosition))
    }

    fun setItems(items: List<PricedDirection>, classSelected: Char?, cabinSelected: String?, lastTime: String?) {
        this.classSelected = classSelected
        this.cabinSelected = cabinSelected
        this.lastTime = lastTime
        // The diff is computed against the old list before it is replaced, and moves are detected
        // only when there was an old list. Updates are dispatched after the swap so that the
        // adapter already reports the new contents.
        val result = DiffUtil.calculateDiff(PriceDirectionDiffCallback(this.items, items), this.items.isNotEmpty())
        super.setItems(items)
        result.dispatchUpdatesTo(this)
    }

    fun setOnTypeClickListener(listener: () -> Unit) {
        typeClickListener = listener
    }
}
