/*
 * Shows a trip's passenger count and total price in a row inflated from layout_flights_total.
 * setData sums the traveler quantities, asks FlightHelper for the price over the priced
 * directions, and shows that price plus an extra cost. setPrice and setPassengersCount overwrite
 * the same texts directly. The totalBlock responds to taps only while the last setData produced a
 * positive total.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import az.butaairways.app.R
import az.butaairways.app.model.data.Price
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.tools.FlightHelper
import az.butaairways.app.tools.extentions.format

class TotalFlightsPriceView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val passengersCount: TextView
    private val price: TextView
    private val totalBlock: View

    var onClickListener = {}

    /**
     * Holds the price from the last setData, without addCost. It starts at zero with an empty
     * currency.
     */
    var total = Price(0f, "")

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_flights_total, this)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.TotalFlightsPriceView, 0, 0)
        val totalTitle = a.getString(R.styleable.TotalFlightsPriceView_title)
        val totalMore = a.getString(R.styleable.TotalFlightsPriceView_more)
        a.recycle()

        findViewById<TextView>(R.id.totalTitle).also { it.text = totalTitle }
        val more = findViewById<TextView>(R.id.totalMore).also { it.text = totalMore }
        // When there is no title attribute, the more text is hidden as well.
        if (totalTitle == null) more.visibility = View.GONE

        passengersCount = findViewById(R.id.passengersCount)
        price = findViewById(R.id.totalPrice)
        totalBlock = findViewById(R.id.totalBlock)


    }

    fun setData(data: BookingFlight, travelersInfos: List<TravelersInfo>, addCost: Float, returnFlag: Int = 0) {
        var travelersCount = 0
        travelersInfos.forEach { travelersCount += it.quantity }
        passengersCount.text = context.getString(R.string.tickets_passengers_count, travelersCount)

        total = FlightHelper.getTotalPrice(data.pricedDirectionList, travelersInfos, returnFlag)
        if (total.value > 0) {
            // addCost is added only for display. A total of 100 with addCost 20 shows 120, while
            // total keeps 100.
            price.text = context.getString(R.string.pattern_price_currency, format(total.value + addCost), total.currency)
            totalBlock.setOnClickListener { onClickListener() }
        } else {
            // For a zero or negative total, the price text keeps its previous value and taps are
            // ignored.
            totalBlock.setOnClickListener(null)
        }

    }

    fun setPrice(total: Float, currency: String) {
        price.text = context.getString(R.string.pattern_price_currency, format(total), currency)
    }

    fun setPassengersCount(travelersCount: Int) {
        passengersCount.text = context.getString(R.string.tickets_passengers_count, travelersCount)
    }

}
