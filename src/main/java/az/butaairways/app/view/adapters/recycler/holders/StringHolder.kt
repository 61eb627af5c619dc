/*
 * Shows a DataValue title in a simple row. The adapter attaches a click handler to the row's
 * itemBlock through setListener.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.DataValue

class StringHolder
    (itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: DataValue) {
        itemView.findViewById<TextView>(R.id.title).text = item.title
    }

    fun setListener(listener: View.OnClickListener) {
        itemView.findViewById<LinearLayout>(R.id.itemBlock).apply {
            setOnClickListener(listener)
        }
    }
}
