/*
 * Shows a list of priced flight directions, each bound to a holder that lets the current passenger
 * pick or clear extra services. All holders share one ServicesParams instance, handed over when
 * the holder is created. Clearing a service removes its entry from that shared object, refreshes
 * the affected rows and then tells the outside listener. The passenger is pushed into each holder
 * on every bind, so changing it needs a full rebind.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.PricedDirection
import az.butaairways.app.repositories.bounds.params.ServiceBaseParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.view.adapters.recycler.diffs.PriceDirectionDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.TicketsFlightServicesHolder

class FlightsListServiceAdapter(private var passenger: PassengerInfo, private val lang: String) :
    RecyclerViewAdapter<PricedDirection, RecyclerView.ViewHolder>() {

    /**
     * Receives the service type, segment and passenger of a selection, called only after the
     * holder's click delay has passed.
     */
    var selectServiceListener: (ServiceBaseParams.Type, FlightSegment, PassengerInfo) -> Unit =
        { _, _, _ -> }
    var clearServiceListener: () -> Unit = { }
    var servicesParams: ServicesParams = ServicesParams()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TicketsFlightServicesHolder {
        val holder = TicketsFlightServicesHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_ticket_flight_services, viewGroup, false))
        holder.lang = lang
        holder.servicesParams = servicesParams
        // Posting on the row's view defers the outer callback by DEFAULT_CLICK_DELAY instead of
        // running it inside the click.
        holder.selectServiceListener = { state, flightSegment, passenger ->
            holder.itemView.postDelayed({ selectServiceListener(state, flightSegment, passenger)
            }, DEFAULT_CLICK_DELAY)
        }
        holder.clearServiceListener = { type, segment, passenger ->
            when (type) {
                ServiceBaseParams.Type.BAGGAGE -> servicesParams.getBaggageParams(segment, passenger.rph)
                    .let { servicesParams.emdBaggageList.remove(it) }
                ServiceBaseParams.Type.MEAL -> servicesParams.getMealParams(segment, passenger.rph)
                    .let { servicesParams.emdMealList.remove(it) }
                // SEAT and SEAL both clear an entry from the same seat list.
                ServiceBaseParams.Type.SEAT, ServiceBaseParams.Type.SEAL -> servicesParams.getSeatParams(segment, passenger.rph)
                    .let { servicesParams.emdSeatList.remove(it) }
                // Disability entries are looked up by segment alone, not by passenger rph.
                ServiceBaseParams.Type.DISABILITY -> servicesParams.getDisabilityParams(segment)
                    .let { servicesParams.emdDisabilityAssistanceList.remove(it) }
                else -> Unit
            }
            if (type == ServiceBaseParams.Type.DISABILITY) notifyDataSetChanged() else notifyItemChanged(holder.adapterPosition)
            clearServiceListener()
        }

        return holder

    }

    fun setPassengerInfo(passenger: PassengerInfo) {
        this.passenger = passenger
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adapterHolder = holder as TicketsFlightServicesHolder
        // Set on each bind, so the notifyDataSetChanged in setPassengerInfo shows the new
        // passenger in every row.
        adapterHolder.passenger = passenger
        adapterHolder.bind(getItem(holder.adapterPosition))
    }

    override fun setItems(items: List<PricedDirection>) {
        // The diff must be computed while getItems() still returns the old list, before
        // super.setItems replaces it; moves are not detected.
        val diff = PriceDirectionDiffCallback(getItems(), items)
        val diffResult = DiffUtil.calculateDiff(diff, false)
        super.setItems(items)
        diffResult.dispatchUpdatesTo(this)
    }

}
