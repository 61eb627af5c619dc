package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.dto.Info

/**
 * Info rows match on id; a changed title redraws the row.
 */
class InfoDiffCallback(oldList: List<Info>, newList: List<Info>) :
    ListDiffCallback<Info>(oldList, newList, { it.id }, { it.title })
