/*
 * Shows a numbered passenger card with name, type and an infant marker. It can also show a
 * selection state: a null selected hides the checkbox, meaning the list is not in select mode.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassengerInfo

class PassengerHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: PassengerInfo, selected: Boolean?) {
        with(itemView) {
            // The number is 1-based from the holder's current adapter position, so the first row
            // shows 1.
            val num = adapterPosition + 1
            findViewById<TextView>(R.id.passengerNumber).text = num.toString()
            findViewById<TextView>(R.id.passengerName).text = item.givenName
            findViewById<TextView>(R.id.passengerSurname).text = item.surname
            findViewById<TextView>(R.id.passengerType).text = context.getString(item.typeString)

            // The infant marker is hidden only when both the withInfants flag is false and no
            // infant is attached. Either one alone shows it.
            if (!item.withInfants && item.infant == null) {
                findViewById<ImageView>(R.id.withBaby).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.withBaby).visibility = View.VISIBLE
            }
        }

        // A non-null value only sets the row's selected state and does not touch the checkbox's
        // visibility. A null value hides the checkbox and leaves isSelected as it was.
        selected?.let { itemView.isSelected = it } ?: run {
            itemView.findViewById<ImageView>(R.id.checkBox).visibility = View.GONE
        }
    }

    fun setListener(onClickListener: View.OnClickListener) {
        itemView.findViewById<ConstraintLayout>(R.id.itemBlock)?.setOnClickListener(onClickListener)
    }
}
