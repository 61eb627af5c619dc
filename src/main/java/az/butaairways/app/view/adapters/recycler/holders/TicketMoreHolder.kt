/*
 * Binds the rows of a price breakdown. One holder type covers per-passenger-type price rows,
 * per-flight tariff rows, a services row and a total row, and the adapter picks the bind method
 * for each row. Each method looks up its own view ids, so it must only be called on the layout
 * that holds them. Amounts are shown through the format extension and pattern_price_currency, with
 * the value first and the currency second.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.Price
import az.butaairways.app.model.data.booking.PriceInfoFlight
import az.butaairways.app.model.data.booking.PriceInfoPassenger
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.tools.extentions.format

class TicketMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * cost is the price for one passenger, and total is count times that price. For example, count
     * 2 and value 120.5 give 241.0 before formatting. Tax is shown as given and is not multiplied
     * by count.
     */
    fun bindPassengers(item: PriceInfoPassenger) {
        itemView.findViewById<TextView>(R.id.cost).text = itemView.context.getString(R.string.pattern_price_currency,
            item.price.value.format(), item.price.currency)
        itemView.findViewById<TextView>(R.id.total).text = itemView.context.getString(R.string.pattern_price_currency,
            (item.count * item.price.value).format(), item.price.currency)

        itemView.findViewById<TextView>(R.id.passengers).text = itemView.context.getString(
            when(item.type) {
                TravelersInfo.Code.ADT -> R.string.tickets_passengers_adult
                TravelersInfo.Code.INF -> R.string.tickets_passengers_infants
                else -> R.string.tickets_passengers_children
            }, item.count)
        itemView.findViewById<TextView>(R.id.tax).text = itemView.context.getString(R.string.pattern_price_currency,
            item.tax.value.format(), item.tax.currency)
    }

    fun bindFlight(item: PriceInfoFlight) {
        // Builds the departure-arrival text, then appends the carrier and flight number, each
        // after a single space.
        val direction = SpannableStringBuilder(
            itemView.context.getString(R.string.pattern_departure_arrival, item.departureCity, item.arrivalCity))
            .append(" ").append(item.carrier).append(" ").append(item.number)
        itemView.findViewById<TextView>(R.id.flight).text = direction

        // Zero-count tariffs are skipped. All groups are hidden first, so a skipped type's group
        // stays hidden.
        itemView.findViewById<Group>(R.id.tariffAdultGroup).visibility = View.GONE
        itemView.findViewById<Group>(R.id.tariffInfantsGroup).visibility = View.GONE
        itemView.findViewById<Group>(R.id.tariffChildrenGroup).visibility = View.GONE
        // Only tariffs with a positive count are shown. If two tariffs share a type, the later one
        // overwrites the texts of the earlier one in the same group.
        for (tariff in item.travelersTariffs.filter { it.count > 0  }) {
            when(tariff.type) {
                TravelersInfo.Code.ADT -> {
                    itemView.findViewById<TextView>(R.id.tariffAdultCode).text = tariff.name
                    itemView.findViewById<TextView>(R.id.tariffAdultCount).text = itemView.context.getString(R.string.tickets_passengers_adult, tariff.count)
                    itemView.findViewById<Group>(R.id.tariffAdultGroup).visibility = View.VISIBLE
                }
                TravelersInfo.Code.INF -> {
                    itemView.findViewById<TextView>(R.id.tariffInfantsCode).text = tariff.name
                    itemView.findViewById<TextView>(R.id.tariffInfantsCount).text = itemView.context.getString(R.string.tickets_passengers_infants, tariff.count)
                    itemView.findViewById<Group>(R.id.tariffInfantsGroup).visibility = View.VISIBLE
                }
                else -> {
                    // Any code other than ADT or INF fills the children group.
                    itemView.findViewById<TextView>(R.id.tariffChildrenCode).text = tariff.name
                    itemView.findViewById<TextView>(R.id.tariffChildrenCount).text = itemView.context.getString(R.string.tickets_passengers_children, tariff.count)
                    itemView.findViewById<Group>(R.id.tariffChildrenGroup).visibility = View.VISIBLE
                }
            }
        }
    }

    fun bindServices() { }

    /**
     * Writes to the same total view id as bindPassengers, but shows the given Price unchanged,
     * with no multiplication.
     */
    fun bindTotal(item: Price) {
        itemView.findViewById<TextView>(R.id.total).text = itemView.context.getString(R.string.pattern_price_currency,
            item.value.format(), item.currency)
    }

}
