/*
 * Binds one priced flight direction into a ticket row, showing the cheapest non-zero fare and, for
 * a selected row, an expanded block with three fare radio buttons. The base holder calls
 * updateBothTripSpecial, which builds the price map once and passes it to loadTypes. loadTypes
 * binds each button through bindPriceView and setPriceView, then enables or disables the buttons
 * using lastTime and cabinSelected. setTypeListener must be called before binding, because
 * setPriceView attaches whatever typeListener holds at that moment; rateInfoButtonClickListener is
 * read only when a tap happens.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import az.butaairways.app.R
import az.butaairways.app.model.data.PriceRecord
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PricedDirection
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.tools.extentions.visibleOrGone
import az.butaairways.app.view.components.PriceRadioButton2

import com.google.android.material.card.MaterialCardView

/**
 * cabinSelected and lastTime are mutable and are read again on each bind, so changes take effect
 * on the next bind.
 */
class TicketsHolder(
    itemView: View,
    var classSelected: Char?,
    var cabinSelected: String?,
    var lastTime: String?
) : TicketsFlightHolder(itemView) {

    /**
     * Receives the direction and the fare record whose info button was tapped; while null, taps do
     * nothing.
     */
    var rateInfoButtonClickListener: ((Pair<PricedDirection, PriceRecord>)->Unit)? = null

    override fun updateSingleTripSpecial(flight: FlightSegment) {

    }

    override fun updateTransferTripSpecial(flights: List<FlightSegment>) {

    }

    override fun updateBothTripSpecial(item: PricedDirection) {
        val prices = item.getPrices()
        // Null and zero sums are dropped before the minimum is taken, e.g. A=120f, B=0f, S=null
        // leaves only 120. If nothing remains, ticketsPrice keeps its previous text.
        prices.entries.filter { it.value.sum != null && it.value.sum != 0f }.minByOrNull { it.value.sum ?: 0f }?.let {
            val price = (it.value.sum ?: 0f).format()
            val resultText = SpannableStringBuilder(
                itemView.context.getString(R.string.tickets_price_form, price, it.value.curr)
            )
            // Only the first match of the formatted price in the localized text is enlarged.
            val startSpan = resultText.indexOf(price)
            resultText.setSpan(
                RelativeSizeSpan(1.8f),
                startSpan,
                startSpan + price.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextView>(R.id.ticketsPrice).text = resultText
        }

        itemView.isSelected = item.selected

        // Fare buttons are bound only for a selected row; an unselected row just swaps back to the
        // bottom group.
        when (item.selected) {
            true -> {
                itemView.findViewById<ConstraintLayout>(R.id.fullDescriptionBlock).visibility = View.VISIBLE
                itemView.findViewById<Group>(R.id.bottomGroup).visibility = View.GONE
                loadTypes(item, prices, lastTime)
            }
            false -> {
                itemView.findViewById<ConstraintLayout>(R.id.fullDescriptionBlock).visibility = View.GONE
                itemView.findViewById<Group>(R.id.bottomGroup).visibility = View.VISIBLE
            }
        }

    }

    private fun loadTypes(
        item: PricedDirection,
        prices: Map<Char, PriceRecord>,
        lastTime: String?
    ) {
        val budgetBlock = itemView.findViewById<PriceRadioButton2>(R.id.priceBudgetBlock)
        bindPriceView(
            budgetBlock,
            item,
            prices['A'],
            R.string.rate_name_buta_budget
        )
        // The tag holds the same key used for the price lookup, so click handlers can read which
        // fare a view stands for.
        budgetBlock.tag = 'A'
        val standardBlock = itemView.findViewById<PriceRadioButton2>(R.id.priceStandardBlock)
        bindPriceView(
            standardBlock,
            item,
            prices['B'],
            R.string.rate_name_buta_standard
        )
        standardBlock.tag = 'B'
        val superBlock = itemView.findViewById<PriceRadioButton2>(R.id.priceSuperBlock)
        bindPriceView(
            superBlock,
            item,
            prices['S'],
            R.string.rate_name_buta_super
        )
        superBlock.tag = 'S'

        // If the direction is not active for lastTime, all three buttons are disabled whatever
        // their prices.
        val available = item.isActive(lastTime)
        if (available) {
            val priceBudget = prices['A']
            val priceStandard = prices['B']
            val priceSuper = prices['S']

            itemView.findViewById<PriceRadioButton2>(R.id.priceBudgetBlock).isEnabled = fareIsEnabled(priceBudget, cabinSelected)
            itemView.findViewById<PriceRadioButton2>(R.id.priceStandardBlock).isEnabled = fareIsEnabled(priceStandard, cabinSelected)
            itemView.findViewById<PriceRadioButton2>(R.id.priceSuperBlock).isEnabled = fareIsEnabled(priceSuper, cabinSelected)

            //Hide budget class when there is no budget price
            itemView.findViewById<PriceRadioButton2>(R.id.priceBudgetBlock).visibleOrGone(priceBudget != null)

        } else {
            itemView.findViewById<PriceRadioButton2>(R.id.priceBudgetBlock).isEnabled = false
            itemView.findViewById<PriceRadioButton2>(R.id.priceStandardBlock).isEnabled = false
            itemView.findViewById<PriceRadioButton2>(R.id.priceSuperBlock).isEnabled = false
        }
    }

    private fun fareIsEnabled(pricedRecord: PriceRecord?, cabinSelected: String?): Boolean {
        // For example, a record with sum 90f and fareCabin "Y" is enabled when cabinSelected is
        // null or "Y", and disabled for "C".
        return pricedRecord != null && pricedRecord.sum != null && (cabinSelected == null || pricedRecord.fareCabin == cabinSelected)
    }

    private fun bindPriceView(
        radioButton2: PriceRadioButton2,
        pricedDirection: PricedDirection,
        pricedRecord: PriceRecord?,
        @StringRes nameRes: Int
    ) {
        radioButton2.setTitle(radioButton2.context.getString(nameRes))
        // For a null record the cabin and the info listener are left untouched on the view.
        if(pricedRecord != null) {
            radioButton2.setCabin(pricedRecord.fareCabin)
            radioButton2.setOnRateInfoButtonClicked {
                onRateInfoButtonClicked(pricedDirection, pricedRecord)
            }
        }
        setPriceView(radioButton2, pricedDirection, pricedRecord)
    }

    private fun onRateInfoButtonClicked(pricedDirection: PricedDirection, cabin: PriceRecord) {
        rateInfoButtonClickListener?.invoke(Pair(pricedDirection, cabin))
    }

    private fun setPriceView(
        view: PriceRadioButton2,
        item: PricedDirection,
        pricedRecord: PriceRecord?
    ) {
        // Reads back the cabin that bindPriceView set just before, so the order of these calls
        // matters.
        val cabin = view.getCabin()
        // A missing record or sum shows the sold-out text, and the currency is then empty.
        val price = pricedRecord?.sum?.format() ?: itemView.resources.getString(R.string.tickets_soldout)
        val resultText = SpannableStringBuilder(
            view.context.getString(R.string.pattern_price_currency, price, pricedRecord?.curr ?: "")
        )
        // Shrinks every character after the first price.length characters, e.g. "120 AZN" with
        // price "120" spans 3..7. The pattern must therefore begin with the price.
        resultText.setSpan(
            RelativeSizeSpan(0.6f),
            price.length,
            resultText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.setPrice(resultText)
        view.setOnClickListener(typeListener)
        // The button is checked only when a record exists and the direction's cabinSelected equals
        // this view's cabin.
        view.setChecked(pricedRecord != null && item.cabinSelected == cabin)
    }

    fun setListener(listener: View.OnClickListener) {
        // If the card is missing from the layout, no listener is attached.
        itemView.findViewById<MaterialCardView>(R.id.itemBlock)?.setOnClickListener(listener)
    }

    /**
     * Read by setPriceView during binding; a null value clears the buttons' click listener.
     */
    private var typeListener: View.OnClickListener? = null

    fun setTypeListener(listener: View.OnClickListener) {
        this.typeListener = listener
    }
}
