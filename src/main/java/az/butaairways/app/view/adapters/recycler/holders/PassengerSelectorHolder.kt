/*
 * Shows a numbered passenger card for picking passengers. It takes the selection state from the
 * item itself and disables rows marked specialSSR. Clicks go to itemBlock, if the layout has one.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassengerInfo

class PassengerSelectorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: PassengerInfo) {
        with(itemView) {
            // This numbering matches PassengerHolder, 1-based from the adapter position.
            val num = adapterPosition + 1
            findViewById<TextView>(R.id.passengerNumber).text = num.toString()
            findViewById<TextView>(R.id.passengerName).text = item.givenName
            findViewById<TextView>(R.id.passengerSurname).text = item.surname
            findViewById<TextView>(R.id.passengerType).text = context.getString(item.typeString)

            if (!item.withInfants && item.infant == null) {
                findViewById<ImageView>(R.id.withBaby).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.withBaby).visibility = View.VISIBLE
            }
            // Both flags are reassigned on every bind, so a recycled row never carries over the
            // last passenger's selection or disabled state.
            isSelected = item.selected
            // Only the root itemView is disabled. The click listener sits on itemBlock, so whether
            // taps still reach it depends on that child view.
            isEnabled = !item.specialSSR
        }
    }

    fun setListener(onClickListener: View.OnClickListener) {
        itemView.findViewById<ConstraintLayout>(R.id.itemBlock)?.setOnClickListener(onClickListener)
    }
}
