/*
 * Fills one passenger row of a selectable list with its number, name, surname, localized type, an
 * infant marker and its selected state. The adapter calls bind for the data and setListener
 * separately for clicks, so the two can be wired at different times.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassportDataMmb

class PassportMmbSelectorHolder
    (itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: PassportDataMmb, selected: Boolean) {
        // adapterPosition is zero-based, so the first row shows 1. If the holder has no position
        // at bind time, it returns -1 and the row shows 0.
        val position = adapterPosition + 1
        itemView.findViewById<TextView>(R.id.passengerNumber).text = position.toString()
        itemView.findViewById<TextView>(R.id.passengerName).text = item.name
        itemView.findViewById<TextView>(R.id.passengerSurname).text = item.surname
        itemView.findViewById<TextView>(R.id.passengerType).text =
            itemView.context.getString(item.getTypeString())
        item.let {
            // Both branches set the marker's visibility, so a recycled row never keeps the infant
            // icon from a previous passenger.
            if (it.withInfants) {
                itemView.findViewById<ImageView>(R.id.withBaby).visibility = View.VISIBLE
            } else itemView.findViewById<ImageView>(R.id.withBaby).visibility = View.GONE
        }
        itemView.isSelected = selected

    }

    fun setListener(listener: View.OnClickListener) {
        // The safe call means a layout without itemBlock simply gets no listener instead of
        // failing.
        itemView.findViewById<ConstraintLayout>(R.id.itemBlock)?.apply {
            setOnClickListener(listener)
        }
    }

}
