/*
 * RecyclerView adapter for feedback entries. Each row reports clicks to onItemClick with its
 * current position. setItems compares old and new entries through FeedbackDiffCallback and
 * dispatches only the differences, so unchanged rows are not rebound.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import az.butaairways.app.R
import az.butaairways.app.model.dto.Feedback
import az.butaairways.app.view.adapters.recycler.diffs.FeedbackDiffCallback
import az.butaairways.app.view.adapters.recycler.holders.FeedbackHolder

class FeedbackListAdapter : RecyclerViewAdapter<Feedback, FeedbackHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackHolder {

        val holder = FeedbackHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_feedback, parent, false)
        )

        // The position is read when the click happens, since a recycled holder may show a
        // different row by then.
        holder.setListener { view ->
            onItemClick(view, holder.adapterPosition)
        }

        return holder
    }

    override fun onBindViewHolder(holder: FeedbackHolder, position: Int) {
        holder.bind(getItem(holder.adapterPosition))
    }

    override fun setItems(items: List<Feedback>) {
        val diffCallback = FeedbackDiffCallback(getItems(), items)
        // Move detection is turned on only when a list was shown before. The first fill is treated
        // as plain insertions.
        val diffResult = DiffUtil.calculateDiff(diffCallback, getItems().isNotEmpty())
        super.setItems(items)
        diffResult.dispatchUpdatesTo(this)
    }
}
