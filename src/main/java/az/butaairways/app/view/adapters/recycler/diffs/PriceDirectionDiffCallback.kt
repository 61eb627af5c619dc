package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.data.booking.PricedDirection

/**
 * Directions match when their segments give the same flight-number-plus-departure keys in the same
 * order; contents use equals.
 */
class PriceDirectionDiffCallback(oldList: List<PricedDirection>, newList: List<PricedDirection>) :
    ListDiffCallback<PricedDirection>(oldList, newList, { it.flightSegments.map { s -> s.flightNumber + s.departureDateTime } })
