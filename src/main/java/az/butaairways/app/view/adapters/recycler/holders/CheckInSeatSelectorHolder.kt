/*
 * Renders one passenger row for seat selection: the name as surname then given name, the seat to
 * show, and either a change-seat button or a booking notice. Clicks reach the adapter only through
 * the changeSeat button.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.repositories.bounds.params.ServiceSealParams
import az.butaairways.app.view.components.TiledButton

class CheckInSeatSelectorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: PassengerInfo, selectedSeat: ServiceSealParams?) {
        with(itemView) {
            findViewById<TextView>(R.id.passengerName).text = context.getString(
                R.string.pattern_surname_name,
                item.surname,
                item.givenName
            )
            // Seat precedence: the selected seat's row and seat first, then the passenger's
            // existing seatNumber, then a dash.
            findViewById<TextView>(R.id.seatNumber).text = selectedSeat?.let {
                context.getString(R.string.pattern_row_seat, it.row, it.seat)
            } ?: item.seatNumber ?: "-"
            // Both branches set both views, so exactly one is visible and a recycled row keeps no
            // visibility from its previous item.
            if (item.emdSeatRequestAllowed) {
                findViewById<TiledButton>(R.id.changeSeat).visibility = View.VISIBLE
                findViewById<TextView>(R.id.seatBookingNotice).visibility = View.GONE
            } else {
                findViewById<TiledButton>(R.id.changeSeat).visibility = View.GONE
                findViewById<TextView>(R.id.seatBookingNotice).visibility = View.VISIBLE
            }

        }
    }

    fun setListener(listener: View.OnClickListener) {
        itemView.findViewById<TiledButton>(R.id.changeSeat).setOnClickListener(listener)
    }
}
