/*
 * Provides minus and plus buttons for a count that is displayed in an external TextView attached
 * through withTextView. Each click first asks the beforeChange callback, passing true for plus and
 * false for minus. Only if it returns true does the count change and changeListener receive the
 * same direction. There is no built-in maximum, so callers limit plus through setEnabledPlus.
 * Enabling a button also retints its icon.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import az.butaairways.app.R

class CounterView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = HORIZONTAL

        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CounterView, 0, 0)

        // These indices are positions in the CounterView styleable array.
        val buttonSize = attributes.getDimensionPixelSize(3,
                resources.getDimensionPixelSize(R.dimen.counter_button_size))
        val buttonMargin = attributes.getDimensionPixelSize(0,
                resources.getDimensionPixelSize(R.dimen.counter_button_margin))
        minimum = attributes.getInteger(1, 0)
        isNegativeAllowed = attributes.getBoolean(2, false)
        attributes.recycle()

        plus = prepareButton(ContextCompat.getDrawable(context, R.drawable.ic_plus), buttonSize, buttonMargin)
        minus = prepareButton(ContextCompat.getDrawable(context, R.drawable.ic_minus), buttonSize, buttonMargin)

        plus.setOnClickListener {
            // The veto callback is the only limit on increments.
            if(beforeChangeListener.invoke(true)) {
                count += 1
                changeListener.invoke(true)
                // The text is written again after the listener runs, so it shows count as it
                // stands once the listener returns.
                textView?.text = count.toString()
            }
        }

        minus.setOnClickListener {
            if(beforeChangeListener.invoke(false)) {
                // When negatives are not allowed, the floor here is 0, not minimum. changeListener
                // still fires with false when the count stays at 0.
                if(isNegativeAllowed || count > 0)
                    count -= 1
                changeListener.invoke(false)
                textView?.text = count.toString()
            }
        }

        addView(minus)
        addView(plus)
    }

    var count: Int = 0
        set(value) {
            // Before withTextView is called, textView is null and the safe call skips the write.
            textView?.text = value.toString()
            field = value
            // Only minus is managed here, and it is disabled at exactly minimum. The initializer
            // value of 0 does not run this setter, so minus starts enabled until count is first
            // assigned.
            if(!isNegativeAllowed)
                setEnabledMinus( value != minimum)
        }
    var minimum: Int = 0
    private var textView: TextView? = null
    private var isNegativeAllowed: Boolean = false
    private var changeListener = { it: Boolean -> Unit}
    /**
     * By default every change is allowed.
     */
    private var beforeChangeListener = { it: Boolean -> true}

    private lateinit var plus: ImageButton
    private lateinit var minus: ImageButton

    /**
     * The attached view shows the current count at once; later the setter and the click handlers
     * keep it updated.
     */
    fun withTextView(textView: TextView) {
        this.textView = textView
        textView.text = count.toString()
    }

    fun setOnChangeListener(listener: (Boolean) -> Unit){
        changeListener = listener
    }

    fun beforeChange(listener: (Boolean) -> Boolean) {
        beforeChangeListener = listener
    }

    fun setEnabledPlus(enabled: Boolean) {
        plus.isEnabled = enabled
        setEnabledTint(plus, enabled)
    }

    fun setEnabledMinus(enabled: Boolean) {
        minus.isEnabled = enabled
        setEnabledTint(minus, enabled)
    }

    /**
     * SRC_IN recolors the icon: the secondary text color when enabled, the disabled color
     * otherwise.
     */
    private fun setEnabledTint(view: ImageButton, enabled: Boolean) {
        if (enabled)
            view.setColorFilter(ContextCompat.getColor(context, R.color.colorTextSecondary), PorterDuff.Mode.SRC_IN)
        else
            view.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled), PorterDuff.Mode.SRC_IN)

    }

    /**
     * Both buttons get marginStart, so minus also has a leading gap. The tint matches the enabled
     * color, and the background comes from a selector drawable.
     */
    private fun prepareButton(drawable: Drawable?, size: Int, margin: Int): ImageButton {
        val button = ImageButton(ContextThemeWrapper(context, R.style.CounterButton))
        val params = LayoutParams(size, size)
        params.marginStart = margin
        button.setImageDrawable(drawable)
        button.background = ContextCompat.getDrawable(button.context, R.drawable.bg_counter_button_selector)
        button.setColorFilter(ContextCompat.getColor(button.context, R.color.colorTextSecondary), PorterDuff.Mode.SRC_IN)
        button.layoutParams = params
        button.isClickable = true
        button.isFocusable = true
        // This sets the gravity of the whole counter, not of the button.
        gravity = Gravity.CENTER
        return button
    }

}
