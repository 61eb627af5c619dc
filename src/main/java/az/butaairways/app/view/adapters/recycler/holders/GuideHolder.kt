/*
 * Shows one guide card: the title as text and the image loaded through the loadImage extension.
 * Its click is wired to the itemBlockAction layout.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.tools.extentions.loadImage

class GuideHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: Guide) {
        with(itemView) {
            findViewById<TextView>(R.id.title).text = item.title
            findViewById<ImageView>(R.id.image).loadImage(item.image)
        }
    }

    fun setListener(onClickListener: View.OnClickListener) {
        // This is a non-null call, so the inflated layout must contain itemBlockAction or it
        // throws.
        itemView.findViewById<ConstraintLayout>(R.id.itemBlockAction).setOnClickListener(onClickListener)
    }
}
