/*
 * Shows one check-in passenger's given name, surname and seat, and forwards clicks on the
 * itemBlock layout to a listener from the adapter.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassengerInfo

class CheckInPassengersHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: PassengerInfo) {
        itemView.findViewById<TextView>(R.id.passengerName).text = item.givenName
        itemView.findViewById<TextView>(R.id.passengerSurname).text = item.surname
        // A passenger without a seat number shows a dash.
        itemView.findViewById<TextView>(R.id.seatNumber).text = item.seatNumber ?: "-"
        // isSelected is set to true on every bind, whatever the passenger data.
        itemView.isSelected = true
    }

    fun setListener(listener: View.OnClickListener) {
        itemView.findViewById<ConstraintLayout>(R.id.itemBlock).setOnClickListener(listener)
    }
}
