package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.data.booking.PassengerInfo

/**
 * Passengers match on rph; contents use PassengerInfo's own equals.
 */
class PassengerDiffCallback(oldList: List<PassengerInfo>, newList: List<PassengerInfo>) :
    ListDiffCallback<PassengerInfo>(oldList, newList, { it.rph })
