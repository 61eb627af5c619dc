/*
 * Displays one feedback contact entry as a title with an icon chosen from its type string. The
 * zenddesk entry gets its own look: a repeated background, white text and a white-tinted icon.
 * Clicks on the itemBlock layout go to a listener that the adapter supplies through setListener.
 */
package az.butaairways.app.view.adapters.recycler.holders

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import az.butaairways.app.R
import az.butaairways.app.model.dto.Feedback

class FeedbackHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: Feedback) {
        val title = itemView.findViewById<TextView>(R.id.title)
        val icon = itemView.findViewById<ImageView>(R.id.icon)
        val itemBlock = itemView.findViewById<ConstraintLayout>(R.id.itemBlock)
        title.text = item.title
        // Type strings are matched exactly and case-sensitively, and any unlisted value falls back
        // to the phone icon, the same as "phone".
        val image = when (item.type) {
            "phone" -> ContextCompat.getDrawable(icon.context, R.drawable.ic_phone)
            "facebook" -> ContextCompat.getDrawable(icon.context, R.drawable.ic_facebook)
            "instagram" -> ContextCompat.getDrawable(icon.context, R.drawable.ic_instagram)
            "site" -> ContextCompat.getDrawable(icon.context, R.drawable.ic_site)
            "twitter" -> ContextCompat.getDrawable(icon.context, R.drawable.ic_twitter)
            "zenddesk" -> ContextCompat.getDrawable(icon.context, R.drawable.ic_email)
            "telegram" -> ContextCompat.getDrawable(icon.context, R.drawable.ic_telegram)
            "whatsapp" -> ContextCompat.getDrawable(icon.context, R.drawable.ic_whatsapp)
            else -> ContextCompat.getDrawable(icon.context, R.drawable.ic_phone)
        }

        icon.setImageDrawable(image)

        // SRC_IN keeps the icon's shape but paints it fully in the tint colour, so any icon turns
        // solid white on the repeated background.
        if (item.type == "zenddesk") {
            itemBlock.background =
                ContextCompat.getDrawable(itemBlock.context, R.drawable.bg_repeated)
            title.setTextColor(
                ContextCompat.getColor(title.context, android.R.color.white)
            )
            icon.setColorFilter(
                ContextCompat.getColor(itemView.context, android.R.color.white),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            // Every styled property is reset here, because a recycled holder may still carry the
            // zenddesk background, text colour or tint.
            itemBlock.background = null
            title.setTextColor(
                ContextCompat.getColor(title.context, R.color.colorSecondary)
            )
            icon.colorFilter = null
        }
    }

    fun setListener(listener: View.OnClickListener) {
        itemView.findViewById<ConstraintLayout>(R.id.itemBlock).setOnClickListener(listener)
    }
}
