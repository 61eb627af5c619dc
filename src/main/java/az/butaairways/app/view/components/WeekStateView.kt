/*
 * Lays out seven day labels, Monday through Sunday, in a horizontal row. Each is a TextView styled
 * with WeekState and sized from XML attributes or dimension defaults. Selection state marks the
 * active days: setActiveDays copies a Boolean array onto the children by position.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import az.butaairways.app.R

class WeekStateView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL

        val styledAttributes = context.resources.obtainAttributes(
            attrs, R.styleable.WeekStateView
        )
        // Both paddings read android:padding, so when it is set the labels get the same value on
        // all sides. Only the defaults differ.
        val paddingV = styledAttributes.getDimensionPixelSize(R.styleable.WeekStateView_android_padding, resources.getDimensionPixelSize(R.dimen.text_padding_vertical))
        val paddingH = styledAttributes.getDimensionPixelSize(R.styleable.WeekStateView_android_padding, resources.getDimensionPixelSize(R.dimen.text_padding_horizontal))
        val dayWidth = styledAttributes.getDimensionPixelSize(R.styleable.WeekStateView_dayWidth, resources.getDimensionPixelSize(R.dimen.text_day_width))
        // Applied as a right margin after every label, including the last one.
        val marginEnd = styledAttributes.getDimensionPixelSize(R.styleable.WeekStateView_weekMarginEnd, resources.getDimensionPixelSize(R.dimen.text_offset))

        styledAttributes.recycle()

        for (i in 0..6) {
            val day = TextView(ContextThemeWrapper(context, R.style.WeekState)).apply {
                text = getDayName(i)
                // Until setActiveDays runs, even indices are selected: Monday, Wednesday, Friday
                // and Sunday.
                isSelected = i % 2 == 0
                layoutParams = LayoutParams(
                    dayWidth,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    rightMargin = marginEnd
                }
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(paddingH, paddingV, paddingH, paddingV)
            }
            addView(day)
        }
    }

    /**
     * Index 0 maps to the Monday label and index 6 to Sunday. A shorter array leaves the remaining
     * days unchanged.
     */
    fun setActiveDays(days: Array<Boolean>) = days.forEachIndexed { index, state ->
        getChildAt(index).isSelected = state
    }

    /**
     * Any number other than 0 to 5 gives Sunday.
     */
    private fun getDayName(num: Int) = when (num) {
        0 -> context.getString(R.string.calendar_monday)
        1 -> context.getString(R.string.calendar_tuesday)
        2 -> context.getString(R.string.calendar_wednesday)
        3 -> context.getString(R.string.calendar_thursday)
        4 -> context.getString(R.string.calendar_friday)
        5 -> context.getString(R.string.calendar_saturday)
        else -> context.getString(R.string.calendar_sunday)
    }
}
