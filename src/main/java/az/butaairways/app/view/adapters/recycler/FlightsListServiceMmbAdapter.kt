/*
 * Shows one row per flight segment for managing a single passenger's extra services, with the
 * passenger built from passportData. Holders share the adapter's ServicesParams and report a
 * chosen service through selectServiceListener after a delay. When a service is cleared, the
 * matching entry is removed from its EMD list and the rows are redrawn. Setting passportData or
 * baggagePrices rebinds every row, while setItems applies segment lists through a DiffUtil pass.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.BaggagePrice
import az.butaairways.app.model.data.booking.FlightSegmentMmb
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.PassportDataMmb
import az.butaairways.app.repositories.bounds.params.ServiceBaseParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.view.adapters.recycler.diffs.FlightSegmentMmbDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.TicketsFlightServicesMmbHolder

class FlightsListServiceMmbAdapter(private val lang: String) : RecyclerViewAdapter<FlightSegmentMmb, TicketsFlightServicesMmbHolder>() {

    /**
     * Every row's passenger is derived from this value on bind, so assigning it redraws all rows.
     */
    var passportData: PassportDataMmb = PassportDataMmb()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectServiceListener: ((ServiceBaseParams.Type, FlightSegmentMmb, PassengerInfo) -> Unit) = { _, _, _ -> }
    var clearServiceListener: (() -> Unit) = {}

    /**
     * Unlike the properties around it, assigning this does not notify. Holders get the instance
     * only when they are created, so existing holders keep the earlier object after a
     * reassignment.
     */
    var servicesParams: ServicesParams = ServicesParams()
    var baggagePrices = arrayOf<BaggagePrice>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketsFlightServicesMmbHolder {
        val holder = TicketsFlightServicesMmbHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_ticket_flight_services, parent, false))
        holder.lang = lang
        holder.servicesParams = servicesParams
        // The adapter property is read when the delayed call fires, so a handler assigned after
        // the holder was created is still the one used.
        holder.selectServiceListener = { type: ServiceBaseParams.Type, fs: FlightSegmentMmb, p: PassengerInfo ->
            holder.itemView.postDelayed({ selectServiceListener(type, fs, p) }, DEFAULT_CLICK_DELAY)
        }
        // Removes the cleared service from its EMD list, then refreshes the affected rows
        holder.clearServiceListener = { type: ServiceBaseParams.Type, fs: String, p: PassengerInfo ->
            when (type) {
                ServiceBaseParams.Type.BAGGAGE -> {
                    servicesParams.getBaggageParams(fs, p.rph).let {
                        servicesParams.emdBaggageList.remove(it)
                    }
                }
                ServiceBaseParams.Type.MEAL -> {
                    servicesParams.getMealParams(fs, p.rph).let {
                        servicesParams.emdMealList.remove(it)
                    }
                }
                ServiceBaseParams.Type.SEAT,
                ServiceBaseParams.Type.SEAL -> {
                    servicesParams.getSeatParams(fs, p.rph).let {
                        servicesParams.emdSeatList.remove(it)
                    }
                }
                // Disability entries are looked up by segment alone, without the passenger rph.
                // After such a removal every row is rebound, while other types refresh only this
                // holder's current position.
                ServiceBaseParams.Type.DISABILITY ->
                    servicesParams.getDisabilityParams(fs).let {
                        servicesParams.emdDisabilityAssistanceList.remove(it)
                    }
                else -> {}
            }

            if (type === ServiceBaseParams.Type.DISABILITY)
                notifyDataSetChanged()
            else
                notifyItemChanged(holder.adapterPosition)

            clearServiceListener()
        }

        return holder
    }

    override fun onBindViewHolder(holder: TicketsFlightServicesMmbHolder, position: Int) {
        holder.passenger = passportData.toPassengerInfo()
        // Uses the holder's adapterPosition instead of position, and passes the current baggage
        // prices on each bind.
        holder.bind(getItem(holder.adapterPosition), baggagePrices)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setItems(items: List<FlightSegmentMmb>) {
        // The diff compares the old items with the new ones, with move detection off. Then the
        // items are replaced and the computed updates are dispatched to this adapter.
        DiffUtil.calculateDiff(FlightSegmentMmbDiffCallback(this.items, items), false).run {
            super.setItems(items)
            dispatchUpdatesTo(this@FlightsListServiceMmbAdapter)
        }
    }

}
