/*
 * Shows a passenger's surname and name, plus a ticket line when a ticket number exists. The number
 * is normalized to always carry the ticket prefix.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassportDataMmb
import az.butaairways.app.model.data.booking.Ticket

class MmbPassengersHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: PassportDataMmb) {
        with(itemView) {
            findViewById<TextView>(R.id.passenger).text = context.getString(R.string.pattern_surname_name, item.surname, item.name)
            // A null ticket number skips both let blocks and reaches the run branch, which hides
            // the ticket view. This works because the second let ends in an assignment, returns
            // Unit, and so is never null.
            item.ticketNumber?.let {
                // Prepend the "771" prefix when it is missing
                if (it.startsWith(Ticket.TICKET_START_NUMBER)) it else "${Ticket.TICKET_START_NUMBER}$it"
            }?.let {
                findViewById<TextView>(R.id.ticket).text = context.getString(R.string.booking_ticket_number, it)
                // Visibility is set on both paths because recycled views keep their last state.
                findViewById<TextView>(R.id.ticket).visibility = View.VISIBLE
            } ?: run {
                findViewById<TextView>(R.id.ticket).visibility = View.GONE
            }
        }
    }
}
