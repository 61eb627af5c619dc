package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.data.booking.FlightSegmentMmb

/**
 * Managed-booking segments match on rph; contents use equals, which FlightSegmentMmb leaves as
 * identity.
 */
class FlightSegmentMmbDiffCallback(oldList: List<FlightSegmentMmb>, newList: List<FlightSegmentMmb>) :
    ListDiffCallback<FlightSegmentMmb>(oldList, newList, { it.rph })
