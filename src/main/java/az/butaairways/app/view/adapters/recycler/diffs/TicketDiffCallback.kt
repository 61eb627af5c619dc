package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.data.booking.Ticket

/**
 * Tickets match on tktNumber; contents use Ticket's own equals.
 */
class TicketDiffCallback(oldList: List<Ticket>, newList: List<Ticket>) :
    ListDiffCallback<Ticket>(oldList, newList, { it.tktNumber })
