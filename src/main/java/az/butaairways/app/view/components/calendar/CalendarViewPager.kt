/*
 * Sizes the pager to its tallest page: each child is measured with an unspecified height, and the
 * largest result becomes an exact height for the pager.
 */
package az.butaairways.app.view.components.calendar

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager

class CalendarViewPager(context: Context) : ViewPager(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val childHeight = child.measuredHeight
            if (childHeight > maxHeight) {
                maxHeight = childHeight
            }
        }
        // With no children, or only zero-height ones, 0 is passed on, and that value equals an
        // UNSPECIFIED spec.
        val height = if (maxHeight != 0) {
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY)
        } else {
            maxHeight
        }
        super.onMeasure(widthMeasureSpec, height)
    }
}
