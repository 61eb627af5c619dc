/*
 * Shows one Info entry's title and routes clicks on the row's itemBlock layout to the caller's
 * listener.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.dto.Info

class InfoHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: Info) {
        with(itemView) {
            findViewById<TextView>(R.id.title).text = item.title
        }
    }

    fun setListener(onClickListener: View.OnClickListener) {
        // The layout must contain a LinearLayout with id itemBlock. There is no safe call here.
        itemView.findViewById<LinearLayout>(R.id.itemBlock).setOnClickListener(onClickListener)
    }
}
