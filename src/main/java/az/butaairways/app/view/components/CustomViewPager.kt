/*
 * A ViewPager whose swiping can be switched off from XML: when the styleable flag is off, touch
 * events skip the pager's own handling and are never intercepted from child views, so pages change
 * only from code.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import az.butaairways.app.R

class CustomViewPager : ViewPager {
    private var isSwipeable: Boolean = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomViewPager, 0, 0)
        // Index 0 of the styleable array; if the attribute is absent this reads false, so swiping
        // stays off.
        isSwipeable = ta.getBoolean(0, false)
        ta.recycle()
    }

    override fun onTouchEvent(ev: MotionEvent) =
            if (isSwipeable) {
                super.onTouchEvent(ev)
            } else {
                performClick()
                false
            }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (isSwipeable) {
            super.onInterceptTouchEvent(event)
        } else false

    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
