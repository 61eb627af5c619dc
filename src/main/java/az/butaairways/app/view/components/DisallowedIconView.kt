/*
 * Builds a vertical pair of an icon above a caption from three XML attributes, creating both child
 * views in code instead of inflating a layout.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import az.butaairways.app.R

class DisallowedIconView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.orientation = VERTICAL

        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.DisallowedIconView, 0, 0)
        // Styleable indices are 0 for the drawable, 1 for the square icon size (falling back to
        // disallow_icon_size) and 2 for the caption; all are read before recycle() frees the
        // array.
        val iconSize = ta.getDimensionPixelSize(1, resources.getDimensionPixelSize(R.dimen.disallow_icon_size))
        val icon = ta.getDrawable(0)
        val text = ta.getString(2)
        ta.recycle()

        val iconView = ImageView(context)
        val textView = TextView(ContextThemeWrapper(context, R.style.DisallowIconText))

        iconView.setImageDrawable(icon)

        iconView.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)

        textView.text = text
        // Fixing the caption at exactly two lines keeps the view's height the same whether the
        // text needs one line or two.
        textView.minLines = 2
        textView.maxLines = 2
        textView.gravity = Gravity.CENTER_HORIZONTAL
        textView.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        addView(iconView)
        addView(textView)
    }
}
