/*
 * Lists meals from list_item_meal and binds each one with the language given to the constructor.
 * Row clicks go to onItemClick, and new lists are applied through DiffUtil.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.Meal
import az.butaairways.app.view.adapters.recycler.diffs.MealDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.MealHolder

class MealListAdapter(private val lang: String) : RecyclerViewAdapter<Meal, MealHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealHolder {
        return MealHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_meal, parent, false)).also {
            it.setListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The holder's position is looked up on each click, not fixed when the row was
                    // built.
                    onItemClick(v, it.adapterPosition)
                }
            })
        }
    }

    override fun onBindViewHolder(holder: MealHolder, position: Int) {
        // The same lang string is handed to every bind, so all rows use one language for the
        // adapter's lifetime.
        holder.bind(getItem(holder.adapterPosition), lang)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setItems(items: List<Meal>) {
        // The old list is diffed against the new one before it is replaced. Moves are detected
        // only when the old list had at least one meal.
        DiffUtil.calculateDiff(MealDiffCallback(this.items, items), this.items.isNotEmpty()).run {
            super.setItems(items)
            dispatchUpdatesTo(this@MealListAdapter)
        }
    }

}
