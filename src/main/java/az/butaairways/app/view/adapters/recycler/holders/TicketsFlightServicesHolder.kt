/*
 * Binds the seat, baggage, meal and special-assistance buttons of one flight row to the selections
 * saved for one passenger. It builds on the flight info holder. passenger, servicesParams, lang
 * and the two listeners are read when an update method runs, so they must be set before the row is
 * bound. Each update looks up the saved selection by segment rph and passenger rph, or by
 * passenger rph alone for disability. It turns the selection into the button's text and routes
 * taps and clears to the listeners.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.PricedDirection
import az.butaairways.app.repositories.bounds.params.ServiceBaggageParams
import az.butaairways.app.repositories.bounds.params.ServiceBaseParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.tools.extentions.parse
import az.butaairways.app.view.components.ServiceButton
import java.util.Calendar

class TicketsFlightServicesHolder(itemView: View) :
    TicketsFlightInfoHolder(itemView) {

    var passenger = PassengerInfo()
    var servicesParams = ServicesParams()
    var lang = ""
    /**
     * Called when a button body is tapped, with the button's service type, the segment it was
     * bound to and the passenger. The default does nothing.
     */
    var selectServiceListener: (ServiceBaseParams.Type, FlightSegment, PassengerInfo) -> Unit = { _ , _ , _ ->   }
    /**
     * Called when a button's clear action fires. It gets the segment's rph rather than the segment
     * itself.
     */
    var clearServiceListener: (ServiceBaseParams.Type, String?, PassengerInfo) -> Unit = { _ , _ , _ ->  }

    override fun updateSingleTripSpecial(flight: FlightSegment) {
        super.updateSingleTripSpecial(flight)
    }

    override fun updateTransferTripSpecial(flights: List<FlightSegment>) {
        super.updateTransferTripSpecial(flights)
        // Reads indices 0 and 1, so flights needs at least two entries; any entries after the
        // second are ignored.
        val previous = flights[0]
        val next = flights[1]
        val seatParamSecond = servicesParams.getSeatParams(next.rph, passenger.rph)
        itemView.findViewById<ServiceButton>(R.id.seatSecondButton).apply {
            prepareButton(
                this,
                seatParamSecond?.let {
                    itemView.context.getString(R.string.pattern_row_seat, it.row, it.seat)
                },
                ServiceBaseParams.Type.SEAL,
                next
            )
            // Seat and baggage buttons are disabled when the passenger's code is INF.
            isEnabled = !isPassengerInfant()
        }
        // This baggage lookup and its button use the previous segment, while the seat and meal
        // lookups here use the next one.
        val baggageParams = servicesParams.getBaggageParams(previous.rph, passenger.rph)
        itemView.findViewById<ServiceButton>(R.id.baggageSecondButton).apply {
            prepareButton(
                this,
                baggageParams?.let {
                    itemView.context.getString(R.string.service_weight, it.amount, ServiceBaggageParams.WEIGHT)
                },
                ServiceBaseParams.Type.BAGGAGE,
                previous
            )
            isEnabled = !isPassengerInfant()
        }
        val mealParams = servicesParams.getMealParams(next.rph, passenger.rph)
        // mealButton and specialButton are also bound in updateBothTripSpecial, so whichever
        // update runs last decides their text, listeners and enabled state.
        itemView.findViewById<ServiceButton>(R.id.mealButton).apply {
            prepareButton(
                this,
                mealParams?.meal?.localname?.getLocalizedValue(lang),
                ServiceBaseParams.Type.MEAL,
                next
            )
        }
        // Disability is keyed by passenger only, so the same selection shows whichever leg the
        // button is bound to.
        val disabilityParams = servicesParams.getDisabilityParams(passenger.rph)
        itemView.findViewById<ServiceButton>(R.id.specialButton).apply {
            prepareButton(
                this,
                disabilityParams?.let {
                    itemView.context.getString(R.string.disability_selected)
                },
                ServiceBaseParams.Type.DISABILITY,
                next
            )
        }
    }

    override fun updateBothTripSpecial(item: PricedDirection) {
        // Marks the row view as selected before its buttons are bound.
        itemView.isSelected = true
        val firstFlight = item.flightSegments[0]
        val seatParamFirst = servicesParams.getSeatParams(firstFlight.rph, passenger.rph)
        itemView.findViewById<ServiceButton>(R.id.seatButton).apply {
            prepareButton(
                this,
                seatParamFirst?.let {
                    itemView.context.getString(R.string.pattern_row_seat, it.row, it.seat)
                },
                ServiceBaseParams.Type.SEAL,
                firstFlight
            )
            isEnabled = !isPassengerInfant()
        }
        val baggageParams = servicesParams.getBaggageParams(firstFlight.rph, passenger.rph)
        itemView.findViewById<ServiceButton>(R.id.baggageButton).apply {
            prepareButton(
                this,
                baggageParams?.let {
                    itemView.context.getString(R.string.service_weight, it.amount, ServiceBaggageParams.WEIGHT)
                },
                ServiceBaseParams.Type.BAGGAGE,
                firstFlight
            )
            isEnabled = !isPassengerInfant()
        }
        val mealParams = servicesParams.getMealParams(firstFlight.rph, passenger.rph)
        itemView.findViewById<ServiceButton>(R.id.mealButton).apply {
            prepareButton(
                this,
                mealParams?.meal?.localname?.getLocalizedValue(lang),
                ServiceBaseParams.Type.MEAL,
                firstFlight
            )
            isEnabled = true
        }
        val disabilityParams = servicesParams.getDisabilityParams(passenger.rph)
        itemView.findViewById<ServiceButton>(R.id.specialButton).apply {
            prepareButton(
                this,
                disabilityParams?.let {
                    itemView.context.getString(R.string.disability_selected)
                },
                ServiceBaseParams.Type.DISABILITY,
                firstFlight
            )
        }
        // prepareButton leaves isEnabled alone, so this line alone decides it: enabled only in the
        // first adapter position and for passengers who are not infants.
        itemView.findViewById<ServiceButton>(R.id.specialButton).let {
           it.isEnabled = adapterPosition == 0 && !isPassengerInfant()
        }
        val currentDate = Calendar.getInstance().timeInMillis
        val departureDate =
            firstFlight.departureDateTime.parse("yyyy-MM-dd'T'HH:mm:ss").time
        // Whole hours until departure, with integer division truncating toward zero. Example: 24 h
        // 59 min gives 24, which is still disabled; 25 h 10 min gives 25, which stays enabled. A
        // departure already past gives a negative count, which also disables.
        val count = (departureDate - currentDate) / (1000 * 60 * 60)
        // Seat and meal can no longer be chosen within 24 hours of departure
        if (count <= 24) {
            // Runs after the earlier isEnabled assignments, so it overrides the enabled state they
            // set.
            itemView.findViewById<ServiceButton>(R.id.seatButton).isEnabled = false
            itemView.findViewById<ServiceButton>(R.id.mealButton).isEnabled = false
        }
    }

    private fun isPassengerInfant(): Boolean {
        return passenger.code == TravelersInfo.Code.INF
    }

    /**
     * Each bind replaces the button's click and clear listeners, so a reused view reports its
     * current row's segment. A null value is passed to setValue when nothing is selected.
     */
    private fun prepareButton(
        button: ServiceButton,
        value: String?,
        type: ServiceBaseParams.Type,
        flight: FlightSegment
    ) {
        // type and flight are captured when the button is bound, but passenger is read when the
        // tap happens.
        button.setOnClickListener { selectServiceListener.invoke(type, flight, passenger) }
        button.onClearClickListener = {
            clearServiceListener.invoke(type, flight.rph, passenger)
        }
        button.setValue(value)
    }
}
