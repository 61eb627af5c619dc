/*
 * Shows one meal option: its name in the requested language and its price with the currency. Taps
 * on the card go to the caller's listener.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.Meal
import az.butaairways.app.tools.extentions.format
import com.google.android.material.card.MaterialCardView

class MealHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: Meal, lang: String) {
        with(itemView) {
            // The lang code goes straight to getLocalizedValue, which picks the name variant.
            findViewById<TextView>(R.id.title).text = item.localname.getLocalizedValue(lang)
            // The price passes through the format extension before it is put into the
            // price-and-currency pattern.
            findViewById<TextView>(R.id.price).text = context.getString(R.string.pattern_price_currency, item.price.format(), item.currency)
        }
    }

    fun setListener(onClickListener: View.OnClickListener) {
        itemView.findViewById<MaterialCardView>(R.id.itemBlock).setOnClickListener(onClickListener)
    }
}
