package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.data.DataValue

/**
 * DataValue rows match on value; contents use DataValue's own equals.
 */
class StringDiffCallback(oldList: List<DataValue>, newList: List<DataValue>) :
    ListDiffCallback<DataValue>(oldList, newList, { it.value })
