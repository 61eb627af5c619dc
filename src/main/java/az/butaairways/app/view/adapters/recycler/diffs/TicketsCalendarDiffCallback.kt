package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.data.booking.CalendarFlight

/**
 * Calendar flights match on the pair of rph and date; contents use equals.
 */
class TicketsCalendarDiffCallback(oldList: List<CalendarFlight>, newList: List<CalendarFlight>) :
    ListDiffCallback<CalendarFlight>(oldList, newList, { it.rph to it.date })
