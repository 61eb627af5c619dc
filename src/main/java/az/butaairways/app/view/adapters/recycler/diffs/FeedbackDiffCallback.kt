/*
 * Feedback rows match on id; a changed title or type redraws the row.
 */
package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.dto.Feedback

class FeedbackDiffCallback(oldList: List<Feedback>, newList: List<Feedback>) :
    ListDiffCallback<Feedback>(oldList, newList, { it.id }, { listOf(it.title, it.type) })
