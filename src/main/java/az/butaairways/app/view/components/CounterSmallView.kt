/*
 * Shows a horizontal minus / number / plus stepper whose value stays between a minimum and maximum
 * read from XML. The click handlers enforce the bounds. The count setter updates the label,
 * enables or disables the buttons and calls the change listener. The buttons and label are built
 * in code, so they must exist before count is first assigned.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import az.butaairways.app.R

class CounterSmallView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = HORIZONTAL

        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CounterSmallView, 0, 0)

        // The indices are positions in the CounterSmallView styleable array. Sizes that are not
        // given fall back to the dimension resources.
        val buttonSize = attributes.getDimensionPixelSize(
                5,
                resources.getDimensionPixelSize(R.dimen.counter_button_size))
        val buttonMargin = attributes.getDimensionPixelSize(
                1,
                resources.getDimensionPixelSize(R.dimen.counter_button_margin))
        val counterTextWidth = attributes.getDimensionPixelSize(
                0,
                resources.getDimensionPixelSize(R.dimen.counter_button_counter_width))

        // Without attributes the range is 0 to 5.
        minimum = attributes.getInteger(3, 0)
        maximum = attributes.getInteger(2, 5)
        isNegativeAllowed = attributes.getBoolean(4, false)
        attributes.recycle()

        // The children are created before count is assigned, because the setter writes to the
        // label and the buttons.
        plus = prepareButton(ContextCompat.getDrawable(context, R.drawable.ic_plus_small), buttonSize)
        minus = prepareButton(ContextCompat.getDrawable(context, R.drawable.ic_minus_small), buttonSize)
        label = makeLabel(buttonMargin, counterTextWidth)

        plus.setOnClickListener {
            // Plus stops at maximum. The label write repeats what the setter already did.
            if(count < maximum) {
                count += 1
                label.text = count.toString()
            }
        }

        minus.setOnClickListener {
            // When negatives are allowed, minus ignores minimum and keeps decrementing.
            if(isNegativeAllowed || count > minimum) {
                count -= 1
                label.text = count.toString()
            }
        }

        // This goes through the setter, so minus starts disabled at minimum. The listener is still
        // the no-op default here.
        count = minimum
        label.text = count.toString()

        addView(minus)
        addView(label)
        addView(plus)
    }

    /**
     * The enable checks use equality. With min 0 and max 5, only exactly 0 disables minus and only
     * exactly 5 disables plus. When negatives are allowed, the setter never changes minus.
     */
    var count: Int = 0
        set(value) {
            label.text = value.toString()
            field = value
            if(!isNegativeAllowed)
                setEnabledMinus( value != minimum)
            setEnabledPlus(value != maximum)
            changeListener.invoke(value)
        }
    /**
     * Changing minimum or maximum does not refresh the button states until count is next assigned.
     */
    var minimum: Int = 0

    var maximum: Int = 0
    private var isNegativeAllowed: Boolean = false
    /**
     * By default changes are reported to nobody.
     */
    private var changeListener = { it: Int -> Unit}

    private lateinit var plus: ImageButton
    private lateinit var minus: ImageButton
    private lateinit var label: TextView

    fun setOnChangeListener(listener: (Int) -> Unit){
        changeListener = listener
    }

    fun setEnabledPlus(enabled: Boolean) {
        plus.isEnabled = enabled
    }

    fun setEnabledMinus(enabled: Boolean) {
        minus.isEnabled = enabled
    }

    /**
     * The label has a fixed width and the same margin on both sides, which separates it from each
     * button.
     */
    private fun makeLabel(margin: Int, width: Int): TextView {
        val textView = TextView(
                ContextThemeWrapper(context, R.style.TextView_Service_Counter)
        )
        textView.gravity = Gravity.CENTER
        val params = LayoutParams(width, LayoutParams.WRAP_CONTENT)
        params.marginStart = margin
        params.marginEnd = margin
        textView.layoutParams = params
        return textView
    }

    private fun prepareButton(drawable: Drawable?, size: Int): ImageButton {
        val button = ImageButton(ContextThemeWrapper(context, R.style.CounterButton))
        val params = LayoutParams(size, size)
        button.setImageDrawable(drawable)
        button.background = ContextCompat.getDrawable(button.context, R.drawable.bg_counter_small)
        button.layoutParams = params
        button.isClickable = true
        button.isFocusable = true
        // This sets the gravity of the stepper itself, not of the button, and it repeats on each
        // call.
        gravity = Gravity.CENTER
        return button
    }

}
