package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.data.booking.PriceInfoElement

/**
 * Price info rows match on type; only a change in data redraws the row.
 */
class TicketMoreDiffCallback(oldList: List<PriceInfoElement>, newList: List<PriceInfoElement>) :
    ListDiffCallback<PriceInfoElement>(oldList, newList, { it.type }, { it.data })
