/*
 * Shows one ticket row: the passenger as surname followed by given name, and the ticket number
 * inside the booking_ticket_number pattern.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.Ticket

class TicketHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * A number that already begins with TICKET_START_NUMBER is used unchanged, so the prefix is
     * never doubled.
     */
    fun bind(item: Ticket) {
        itemView.findViewById<TextView>(R.id.passenger).text = itemView.context.getString(R.string.pattern_surname_name,
            item.passengerInfo.surname, item.passengerInfo.givenName)
        // The ticket number is always shown with the "771" prefix
        itemView.findViewById<TextView>(R.id.ticket).text = itemView.context.getString(R.string.booking_ticket_number,
            if (item.tktNumber.startsWith(Ticket.TICKET_START_NUMBER)) item.tktNumber else "${Ticket.TICKET_START_NUMBER}${item.tktNumber}")
    }
}
