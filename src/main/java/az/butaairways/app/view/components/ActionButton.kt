/*
 * Builds a tappable card from XML attributes: a title and subtitle in one color, aligned to the
 * start or end, with a GradientView overlay between the image and the text. The constructor reads
 * the attributes, inflates the layout, then sets the text views above the gradient. The setters
 * change only the image and the two texts afterwards.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat

import az.butaairways.app.R
import az.butaairways.app.tools.extentions.loadImage

class ActionButton: ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        // The numeric indices are positions in the ActionButton styleable array, so reordering the
        // attributes there changes what each read returns.
        val styledAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.ActionButton, 0, 0)

        // get attributes
        val text = styledAttrs.getString(2)
        val subtitle = styledAttrs.getString(4)
        val color = styledAttrs.getColor(3, ContextCompat.getColor(context, android.R.color.black))
        // Only the value 1 selects end alignment; 0 (the default) and any other value select
        // start.
        val position = styledAttrs.getInt(0, 0)
        val overlayPercent = styledAttrs.getFloat(1, 70f).toDouble()
        // Every attribute is read before recycle, because the TypedArray must not be used
        // afterwards.
        styledAttrs.recycle()

        // inflate
        LayoutInflater.from(context).inflate(R.layout.layout_action_button, this, true)
        // These lookups must follow inflate, since the ids only exist as children once the layout
        // is attached to this view.
        imageView = findViewById(R.id.image)
        textView = findViewById(R.id.text)
        titleView = findViewById(R.id.title)

        // set properties
        val gradientView = GradientView(context, if (position == 1) {
            GravityCompat.END
        } else {
            GravityCompat.START
        }, overlayPercent)
        textView.text = text
        titleView.text = subtitle
        textView.setTextColor(color)
        titleView.setTextColor(color)

        if (position != 1) {
            textView.gravity = GravityCompat.START
            titleView.gravity = GravityCompat.START
        } else {
            textView.gravity = GravityCompat.END
            titleView.gravity = GravityCompat.END
        }

        // Add gradient
        addView(gradientView)
        textView.bringToFront()
        titleView.bringToFront()
        // render placeholder
        if (isInEditMode) {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pic_placeholder))
        }
    }

    private lateinit var imageView: ImageView
    private lateinit var textView: TextView
    private lateinit var titleView: TextView

    fun setImage(image: String) {
        imageView.loadImage(image)
    }

    fun setSubtitle(text: CharSequence) {
        titleView.text = text
    }

    fun setText(text: CharSequence) {
        textView.text = text
    }

}
