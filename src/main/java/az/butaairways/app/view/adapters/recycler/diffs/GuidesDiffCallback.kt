package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.dto.Guide

/**
 * Guide rows match on id; a changed title or image redraws the row.
 */
class GuidesDiffCallback(oldList: List<Guide>, newList: List<Guide>) :
    ListDiffCallback<Guide>(oldList, newList, { it.id }, { listOf(it.title, it.image) })
