/*
 * A RecyclerView holder that shows one flight segment for one passenger and sets up its seat,
 * baggage, meal and special-assistance service buttons. The caller sets passenger, servicesParams,
 * lang and both listeners before bind, because the button logic reads them during binding. bind
 * fills in the route, times and dates, finds the baggage price for the segment, then
 * updateBothTripSpecial decides each button's shown value and enabled state. A tap on any button
 * goes to selectServiceListener, and its clear action goes to clearServiceListener.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.BaggagePrice
import az.butaairways.app.model.data.booking.FlightSegmentMmb
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.repositories.bounds.params.ServiceBaggageParams
import az.butaairways.app.repositories.bounds.params.ServiceBaseParams.Type
import az.butaairways.app.repositories.bounds.params.ServiceBaseParams.Type.BAGGAGE
import az.butaairways.app.repositories.bounds.params.ServiceBaseParams.Type.DISABILITY
import az.butaairways.app.repositories.bounds.params.ServiceBaseParams.Type.MEAL
import az.butaairways.app.repositories.bounds.params.ServiceBaseParams.Type.SEAL
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.repositories.bounds.params.TravelersInfo.Code
import az.butaairways.app.repositories.bounds.params.TravelersInfo.Code.INF
import az.butaairways.app.tools.extentions.capitalizeAllWords
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.tools.extentions.parse
import az.butaairways.app.view.components.FlightInfoBlock
import az.butaairways.app.view.components.ServiceButton

import java.util.Calendar
import java.util.concurrent.TimeUnit

class TicketsFlightServicesMmbHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Its rph selects this passenger's pending choices in servicesParams, and its code decides the
     * infant rules.
     */
    var passenger: PassengerInfo = PassengerInfo()
    /**
     * Holds services chosen but not yet booked; each button shows these when the segment has
     * nothing booked for that service.
     */
    var servicesParams: ServicesParams = ServicesParams()

    /**
     * Language key passed to getLocalizedValue for the meal name.
     */
    var lang: String = ""

    var selectServiceListener: (Type, FlightSegmentMmb, PassengerInfo) -> Unit = { _, _, _ -> }
    /**
     * Receives the segment's rph rather than the whole segment, unlike selectServiceListener.
     */
    var clearServiceListener: (Type, String, PassengerInfo) -> Unit = { _, _, _ -> }

    fun bind(
        item: FlightSegmentMmb,
        baggagePrices: Array<BaggagePrice>
    ) = itemView.run {
        updateSingleTrip(item)

        findViewById<Group>(R.id.transferTripGroup).visibility = View.GONE
        findViewById<Group>(R.id.singleTripGroup).visibility = View.VISIBLE

        // The first price whose codeIn and codeOut match the segment's from and to wins; with no
        // match the value is null, and the baggage button is then disabled.
        val baggagePrice = baggagePrices.firstOrNull {
            it.codeIn == item.from && it.codeOut == item.to
        }

        findViewById<FlightInfoBlock>(R.id.flightInfo).setFlight(item.toFlightSegment())

        updateBothTripSpecial(item, baggagePrice)
    }

    /**
     * Times arrive as HH:mm:ss and show as HH:mm, so "14:05:00" becomes "14:05"; dates show as day
     * plus short month, with dots stripped and each word capitalized.
     */
    private fun updateSingleTrip(flightSegment: FlightSegmentMmb) = itemView.run {

        findViewById<TextView>(R.id.departure).text = flightSegment.from
        findViewById<TextView>(R.id.arrival).text = flightSegment.to

        findViewById<TextView>(R.id.departureTime).text = parse(flightSegment.departureTime, "HH:mm:ss").format("HH:mm")
        findViewById<TextView>(R.id.arrivalTime).text = parse(flightSegment.arrivalTime, "HH:mm:ss").format("HH:mm")

        findViewById<TextView>(R.id.departureDate).text = parse(flightSegment.departureDate, "yyyy-MM-dd")
            .format("d MMM").replace(".", "").capitalizeAllWords(" ")

        findViewById<TextView>(R.id.arrivalDate).text = parse(flightSegment.arrivalDate, "yyyy-MM-dd")
            .format("d MMM").replace(".", "").capitalizeAllWords(" ")
    }

    private fun updateBothTripSpecial(
        flightSegment: FlightSegmentMmb,
        baggagePrice: BaggagePrice?
    ) = itemView.run {

        isSelected = true

        // The three button updates run before the 24-hour check below, so that check can override
        // the enabled state they set for seat and meal.
        updateSeatButton(flightSegment)
        updateBaggageButton(flightSegment, baggagePrice)
        updateMealButton(flightSegment)

        // The special button looks up choices by passenger rph only, not per segment.
        val disabilityParams = servicesParams.getDisabilityParams(passenger.rph)
        prepareButton(
            button = findViewById<ServiceButton>(R.id.specialButton),
            value = disabilityParams?.run { context.getString(R.string.disability_selected) },
            type = DISABILITY,
            flight = flightSegment
        )

        // Only the row at adapter position 0 gets an active special button, and never for an
        // infant.
        findViewById<ServiceButton>(R.id.specialButton).isEnabled = adapterPosition == 0 && !isPassengerInfant()

        val today = Calendar.getInstance().timeInMillis

        // Date and time strings are joined and parsed together; convert truncates, so 24 hours 59
        // minutes gives 24, and a departure already past gives a negative count.
        val hoursBeforeFlight = TimeUnit.HOURS.convert(
            parse(flightSegment.departureDate + flightSegment.departureTime,"yyyy-MM-ddHH:mm:ss").time - today,
            TimeUnit.MILLISECONDS
        )

        // Seat and meal can no longer be changed within 24 hours of departure
        if (hoursBeforeFlight <= 24) {
            // Baggage and special buttons keep whatever state was set above.
            findViewById<ServiceButton>(R.id.seatButton).isEnabled = false
            findViewById<ServiceButton>(R.id.mealButton).isEnabled = false
        }
    }

    private fun updateBaggageButton(
        flightSegment: FlightSegmentMmb,
        baggagePrice: BaggagePrice?
    ) = itemView.run {

        if (!flightSegment.isButaFlight && baggagePrice == null) {
            findViewById<ServiceButton>(R.id.baggageButton).isEnabled = false
            return@run
        }

        // Without a matching price the baggage button stays disabled for every flight.
        if (baggagePrice == null) {
            findViewById<ServiceButton>(R.id.baggageButton).isEnabled = false
            return@run
        }

        // An empty list means no baggage is booked, so the pending selection is shown, for example
        // its amount followed by the WEIGHT unit, and infants cannot open it.
        if (flightSegment.additionalBaggage.isEmpty()) {
            val baggageParams = servicesParams.getBaggageParams(flightSegment.rph, passenger.rph)
            prepareButton(
                button = findViewById<ServiceButton>(R.id.baggageButton),
                value = baggageParams?.run {
                    context.getString(R.string.service_weight, amount, ServiceBaggageParams.WEIGHT)
                },
                type = BAGGAGE,
                flight = flightSegment
            )

            findViewById<ServiceButton>(R.id.baggageButton).isEnabled = !isPassengerInfant()
        } else {

            // Only the first booked entry is shown, and the button is locked because the baggage
            // is already booked.
            val amount = flightSegment.additionalBaggage[0].toInt()

            prepareButton(
                button = findViewById<ServiceButton>(R.id.baggageButton),
                value = context.getString(R.string.service_weight, amount, ServiceBaggageParams.WEIGHT),
                type = BAGGAGE,
                flight = flightSegment
            )

            findViewById<ServiceButton>(R.id.baggageButton).isEnabled = false
        }

    }

    /**
     * Seats can be chosen only on flights where isButaFlight is true; other flights disable the
     * button.
     */
    private fun updateSeatButton(flightSegment: FlightSegmentMmb) = itemView.run {

        if (!flightSegment.isButaFlight) {
            findViewById<ServiceButton>(R.id.seatButton).isEnabled = false
            return@run
        }

        // With no booked seat the pending row and seat are shown; a booked seat is shown as its
        // raw text and locked.
        if (flightSegment.seat == null) {
            val seatParams = servicesParams.getSeatParams(flightSegment.rph, passenger.rph)
            prepareButton(
                button = findViewById<ServiceButton>(R.id.seatButton),
                value = seatParams?.run { context.getString(R.string.pattern_row_seat, row, seat) },
                type = SEAL,
                flight = flightSegment
            )

            findViewById<ServiceButton>(R.id.seatButton).isEnabled = !isPassengerInfant()
        } else {
            prepareButton(
                button = findViewById<ServiceButton>(R.id.seatButton),
                value = flightSegment.seat,
                type = SEAL,
                flight = flightSegment
            )

            findViewById<ServiceButton>(R.id.seatButton).isEnabled = false
        }

    }

    private fun updateMealButton(flightSegment: FlightSegmentMmb) = itemView.run {

        if (!flightSegment.isButaFlight) {
            findViewById<ServiceButton>(R.id.mealButton).isEnabled = false
            return@run
        }

        // The button stays editable only when neither an adult nor an infant meal is booked;
        // unlike seat and baggage, this branch also enables it for infants.
        if (flightSegment.mealCode == null && flightSegment.infantMealCode == null) {
            val mealParams = servicesParams.getMealParams(flightSegment.rph, passenger.rph)
            prepareButton(
                button = findViewById<ServiceButton>(R.id.mealButton),
                value = mealParams?.meal?.localname?.getLocalizedValue(lang),
                type = MEAL,
                flight = flightSegment
            )

            findViewById<ServiceButton>(R.id.mealButton).isEnabled = true
        } else {
            // Infants show the infant meal and everyone else the adult meal, with free text
            // preferred over the code.
            val mealFreeText = if (passenger.code == INF)
                flightSegment.infantMealFreeText ?: flightSegment.infantMealCode
            else
                flightSegment.mealFreeText ?: flightSegment.mealCode

            prepareButton(
                button = findViewById<ServiceButton>(R.id.mealButton),
                value = mealFreeText,
                type = MEAL,
                flight = flightSegment
            )

            findViewById<ServiceButton>(R.id.mealButton).isEnabled = false
        }

    }

    private fun isPassengerInfant() = (passenger.code == Code.INF)

    /**
     * Listeners are replaced on every bind, so a recycled holder reports its current segment; the
     * lambdas read passenger and the listener properties when clicked, not when bound. A null
     * value is passed to setValue unchanged.
     */
    private fun prepareButton(
        button: ServiceButton,
        value: String?,
        type: Type,
        flight: FlightSegmentMmb
    ) = button.run {
        setOnClickListener {
            selectServiceListener.invoke(type, flight, passenger)
        }
        onClearClickListener = {
            clearServiceListener.invoke(type, flight.rph, passenger)
        }
        setValue(value)
    }

}
