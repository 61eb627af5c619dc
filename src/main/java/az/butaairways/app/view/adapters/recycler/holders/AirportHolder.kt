/*
 * Shows an Airport's name in a list row and forwards clicks on the row's itemBlock layout to a
 * listener that the adapter supplies through setListener.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import az.butaairways.app.R
import az.butaairways.app.model.dto.Airport

class AirportHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: Airport) {
        itemView.findViewById<TextView>(R.id.title).text = item.name
    }

    fun setListener(listener: View.OnClickListener) {
        itemView.findViewById<LinearLayout>(R.id.itemBlock).setOnClickListener(listener)
    }
}
