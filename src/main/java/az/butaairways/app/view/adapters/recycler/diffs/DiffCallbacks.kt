package az.butaairways.app.view.adapters.recycler.diffs

import androidx.recyclerview.widget.DiffUtil
import az.butaairways.app.model.data.DataValue
import az.butaairways.app.model.data.booking.CalendarFlight
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.FlightSegmentMmb
import az.butaairways.app.model.data.booking.Meal
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.PassportDataMmb
import az.butaairways.app.model.data.booking.PriceInfoElement
import az.butaairways.app.model.data.booking.PricedDirection
import az.butaairways.app.model.data.booking.Ticket
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.model.dto.Feedback
import az.butaairways.app.model.dto.Flight
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.model.dto.Info

/**
 * Items are the same when their keys are equal. Contents compare with equals, so for the data
 * classes, whose equals reads only the constructor fields, the shown fields are given instead.
 */
open class ListDiffCallback<T>(
    private val oldList: List<T>,
    private val newList: List<T>,
    private val key: (T) -> Any?,
    private val content: (T) -> Any? = { it }
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        key(oldList[oldItemPosition]) == key(newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        content(oldList[oldItemPosition]) == content(newList[newItemPosition])
}

class AirportsDiffCallback(oldList: List<Airport>, newList: List<Airport>) :
    ListDiffCallback<Airport>(oldList, newList, { it.value }, { it.name })

class FeedbackDiffCallback(oldList: List<Feedback>, newList: List<Feedback>) :
    ListDiffCallback<Feedback>(oldList, newList, { it.id }, { listOf(it.title, it.type) })

class FlightSegmentDiffCallback(oldList: List<FlightSegment>, newList: List<FlightSegment>) :
    ListDiffCallback<FlightSegment>(oldList, newList, { it.flightNumber + it.departureDateTime })

class FlightSegmentMmbDiffCallback(oldList: List<FlightSegmentMmb>, newList: List<FlightSegmentMmb>) :
    ListDiffCallback<FlightSegmentMmb>(oldList, newList, { it.rph })

class GuidesDiffCallback(oldList: List<Guide>, newList: List<Guide>) :
    ListDiffCallback<Guide>(oldList, newList, { it.id }, { listOf(it.title, it.image) })

class InfoDiffCallback(oldList: List<Info>, newList: List<Info>) :
    ListDiffCallback<Info>(oldList, newList, { it.id }, { it.title })

class MealDiffCallback(oldList: List<Meal>, newList: List<Meal>) :
    ListDiffCallback<Meal>(oldList, newList, { it.code })

class PassengerDiffCallback(oldList: List<PassengerInfo>, newList: List<PassengerInfo>) :
    ListDiffCallback<PassengerInfo>(oldList, newList, { it.rph })

class PassportMmbDiffCallback(oldList: List<PassportDataMmb>, newList: List<PassportDataMmb>) :
    ListDiffCallback<PassportDataMmb>(oldList, newList, { it.rph })

class PriceDirectionDiffCallback(oldList: List<PricedDirection>, newList: List<PricedDirection>) :
    ListDiffCallback<PricedDirection>(oldList, newList, { it.flightSegments.map { s -> s.flightNumber + s.departureDateTime } })

class StringDiffCallback(oldList: List<DataValue>, newList: List<DataValue>) :
    ListDiffCallback<DataValue>(oldList, newList, { it.value })

class TicketDiffCallback(oldList: List<Ticket>, newList: List<Ticket>) :
    ListDiffCallback<Ticket>(oldList, newList, { it.tktNumber })

class TicketMoreDiffCallback(oldList: List<PriceInfoElement>, newList: List<PriceInfoElement>) :
    ListDiffCallback<PriceInfoElement>(oldList, newList, { it.type }, { it.data })

class TicketsCalendarDiffCallback(oldList: List<CalendarFlight>, newList: List<CalendarFlight>) :
    ListDiffCallback<CalendarFlight>(oldList, newList, { it.rph to it.date })

object FlightDiffItemCallback : DiffUtil.ItemCallback<Flight>() {

    override fun areItemsTheSame(oldItem: Flight, newItem: Flight) = oldItem.id == newItem.id

    /**
     * Flight is no data class, so the fields a row shows are compared.
     */
    override fun areContentsTheSame(oldItem: Flight, newItem: Flight) =
        oldItem.status == newItem.status && oldItem.departureFactLocal == newItem.departureFactLocal &&
                oldItem.arrivalFactLocal == newItem.arrivalFactLocal && oldItem.departurePlanLocal == newItem.departurePlanLocal
}
