/*
 * Wraps a single Button in a FrameLayout and sets it up from XML attributes for text, text color,
 * all-caps, enabled state and height, with the bg_button_selector background. Click listeners and
 * the enabled state are forwarded to the inner button, which is also exposed as button for direct
 * access.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import az.butaairways.app.R

class TiledButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    val button: Button

    init {
        button = Button(context)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.TiledButton, 0, 0)
        val textButton = a.getString(R.styleable.TiledButton_textButton)
        // Uses black when textColor is not set.
        val textColor = a.getColor(R.styleable.TiledButton_textColor, ContextCompat.getColor(context, android.R.color.black))
        val isAllCaps = a.getBoolean(R.styleable.TiledButton_isAllCaps, false)
        val isEnabled = a.getBoolean(R.styleable.TiledButton_android_enabled, true)
        // android:layout_height is read as the inner button's height (pixels, match_parent or
        // wrap_content). It falls back to button_height.
        val height = a.getLayoutDimension(R.styleable.TiledButton_android_layout_height, resources.getDimensionPixelSize(R.dimen.button_height))
        a.recycle()

        // The button fills the width, and its height is whatever getLayoutDimension returned.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)

        button.id = button.id
        button.text = textButton
        button.background = ContextCompat.getDrawable(context, R.drawable.bg_button_selector)
        button.isAllCaps = isAllCaps
        button.isEnabled = isEnabled
        button.layoutParams = layoutParams
        button.setTextColor(textColor)

        addView(button)
    }

    /**
     * Only the inner button receives the listener, so taps land on it rather than on the frame.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        button.setOnClickListener(listener)
    }

    fun setText(text: String) {
        button.text = text
    }

    /**
     * Only the inner button changes. super is not called, so the frame's own enabled flag keeps
     * its value.
     */
    override fun setEnabled(enabled: Boolean) {
        button.isEnabled = enabled
    }
}
