/*
 * Airport rows match on value; a changed name redraws the row.
 */
package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.dto.Airport

class AirportsDiffCallback(oldList: List<Airport>, newList: List<Airport>) :
    ListDiffCallback<Airport>(oldList, newList, { it.value }, { it.name })
