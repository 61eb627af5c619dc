/*
 * Base adapter whose item list can be replaced only through setItems and is read through getItem
 * or items. Subclasses route row taps to onItemClick. That method passes the position, the item
 * and an optional extra view to the single listener registered with setOnItemClickListener, after
 * a short delay.
 */
package az.butaairways.app.view.adapters.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

@Suppress("NotifyDataSetChanged")
abstract class RecyclerViewAdapter<T, H : RecyclerView.ViewHolder> : RecyclerView.Adapter<H>() {
    var items: List<T> = mutableListOf()
        /**
         * The JVM getter is renamed so that it does not clash with the getItems function below.
         */
        @JvmName("items") get
        private set

    fun getItems() = items

    override fun getItemCount() = items.size

    val size: Int
        get() = items.size

    open fun setItems(items: List<T>) {
        this.items = items
    }

    fun getItem(position: Int): T {
        return items[position]
    }

    /**
     * The listener defaults to a no-op, so onItemClick can call it before any listener is set.
     */
    private var listener: (position: Int, item: T, view: View?) -> Unit = { _: Int, _: T, _ -> }

    fun setOnItemClickListener(event: (position: Int, item: T, view: View?) -> Unit) {
        listener = event
    }

    internal fun onItemClick(view: View, position: Int, imageView: View? = null) {
        // RecyclerView.NO_POSITION is given when the holder is no longer bound. The item is
        // looked up at tap time, before the delayed call runs.
        if (position != RecyclerView.NO_POSITION) {
            val item = items[position]
            view.postDelayed({
                listener.invoke(position, item, imageView)
            }, DEFAULT_CLICK_DELAY)
        }
    }

    companion object {
        /**
         * This is the delay in milliseconds that postDelayed waits before the listener runs.
         */
        const val DEFAULT_CLICK_DELAY = 100L
    }
}
