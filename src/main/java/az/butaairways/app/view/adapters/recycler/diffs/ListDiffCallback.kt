package az.butaairways.app.view.adapters.recycler.diffs

import androidx.recyclerview.widget.DiffUtil

/**
 * Items are the same when their keys are equal. Contents compare with equals, so for the data
 * classes, whose equals reads only the constructor fields, the shown fields are given instead.
 */
open class ListDiffCallback<T>(
    private val oldList: List<T>,
    private val newList: List<T>,
    private val key: (T) -> Any?,
    private val content: (T) -> Any? = { it }
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        key(oldList[oldItemPosition]) == key(newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        content(oldList[oldItemPosition]) == content(newList[newItemPosition])
}
