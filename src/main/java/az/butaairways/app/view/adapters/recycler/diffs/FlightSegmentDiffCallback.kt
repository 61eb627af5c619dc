package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.data.booking.FlightSegment

/**
 * Segments match on flight number joined with departure date-time; contents use FlightSegment's
 * own equals.
 */
class FlightSegmentDiffCallback(oldList: List<FlightSegment>, newList: List<FlightSegment>) :
    ListDiffCallback<FlightSegment>(oldList, newList, { it.flightNumber + it.departureDateTime })
