package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.data.booking.Meal

/**
 * Meals match on code; contents use Meal's own equals.
 */
class MealDiffCallback(oldList: List<Meal>, newList: List<Meal>) :
    ListDiffCallback<Meal>(oldList, newList, { it.code })
