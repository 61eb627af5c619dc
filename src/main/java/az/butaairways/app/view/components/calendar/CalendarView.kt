/*
 * Builds a calendar that pages month by month, from day 1 of the current month to the same day one
 * year ahead, with arrow buttons laid over its top corners. The constructor reads the XML
 * attributes, creates the adapter and attaches it to the pager, and forwards selection changes
 * from the adapter to the listener stored here. Every public getter and setter reaches the adapter
 * by casting the pager's adapter, so each one relies on the constructor having installed it.
 */
package az.butaairways.app.view.components.calendar

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import az.butaairways.app.R
import java.util.Calendar
import java.util.Date

class CalendarView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        // Attributes are read without the theme; unset values fall back to single-select off,
        // offset 0, no arrow and the calendar_arrow_size dimension.
        val typedArray = context.resources.obtainAttributes(attrs, R.styleable.CalendarView)
        val isSingle = typedArray.getBoolean(R.styleable.CalendarView_is_single_select, false)
        val firstDayOfWeekOffset = typedArray.getInt(R.styleable.CalendarView_first_of_week, 0)
        val arrow = typedArray.getDrawable(R.styleable.CalendarView_arrow)
        val arrowSize = typedArray.getDimensionPixelSize(R.styleable.CalendarView_arrow_size, resources.getDimensionPixelSize(R.dimen.calendar_arrow_size))
        typedArray.recycle()
        val containerLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val parent = LinearLayout(context).apply {
            layoutParams = containerLayoutParams
            orientation = LinearLayout.VERTICAL
        }
        val pagerLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        calendarPager = CalendarViewPager(context).apply {
            layoutParams = pagerLayoutParams
        }
        // This range gives the adapter 13 pages: a year difference of 1 times 12, plus a month
        // difference of 0, plus 1.
        val minDate = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        val maxDate = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }
        val adapter = CalendarViewPagerAdapter(context).apply {
            this.isSingle = isSingle
            setRange(minDate, maxDate)
            setFirstDay(firstDayOfWeekOffset)
            setOnChangeSelectedRangeListener {
                // changeListener is read when the callback fires rather than captured here, so a
                // listener set later still receives updates; the following redraw rebuilds every
                // page because the adapter reports POSITION_NONE.
                this@CalendarView.changeListener(it)
                notifyDataSetChanged()
            }
            // a direction of 1 moves back one month, anything else moves forward
            setOnPageChangeListener {
                val pos = calendarPager.currentItem + if (it == 1) -1 else 1
                // Keeps paging from going before the first month: a back request on page 0
                // computes -1 and is ignored.
                if (pos > -1) {
                    calendarPager.setCurrentItem(pos, true)
                }
            }
        }
        calendarPager.adapter = adapter
        // Both buttons share one drawable, rotated 90 and -90 degrees so they point in opposite
        // directions.
        val prev = makeArrowButton(context, arrowSize, Gravity.START).apply {
            setImageDrawable(arrow)
            rotation = 90f
        }
        val next = makeArrowButton(context, arrowSize, Gravity.END).apply {
            setImageDrawable(arrow)
            rotation = -90f
        }
        prev.setOnClickListener {
            if (calendarPager.currentItem > 0) {
                calendarPager.setCurrentItem(calendarPager.currentItem - 1, true)
            }
        }
        next.setOnClickListener {
            if (calendarPager.currentItem < adapter.size) {
                calendarPager.setCurrentItem(calendarPager.currentItem + 1, true)
            }
        }
        // Arrows fade to 20% while the user drags and return to full opacity when the pager is
        // idle; the settling state leaves them unchanged.
        calendarPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    prev.alpha = 0.2f
                    next.alpha = 0.2f
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    prev.alpha = 1f
                    next.alpha = 1f
                }
            }
        })
        parent.addView(calendarPager)
        addView(parent)
        // The arrows are added after the pager's container, so this FrameLayout draws them on top
        // of it.
        addView(prev)
        addView(next)
    }


    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private lateinit var calendarPager: CalendarViewPager
    /**
     * Starts as a no-op so the adapter callback has something to call before a listener is set.
     */
    private var changeListener: (SelectedRange) -> Unit = {}

    fun setOnChangeSelectedRangeListener(listener : (range: SelectedRange) -> Unit) {
        changeListener = listener
    }

    private fun makeArrowButton(context: Context, size: Int, gravity: Int): ImageButton {
        return ImageButton(context).apply {
            // These are FrameLayout parameters: gravity pins the button to the start or end edge
            // at the top, inset by the main and secondary spacing.
            val layoutParams = LayoutParams(size, size).apply {
                this.gravity = gravity
                marginEnd = resources.getDimensionPixelSize(R.dimen.main_space)
                marginStart = resources.getDimensionPixelSize(R.dimen.main_space)
                topMargin = resources.getDimensionPixelSize(R.dimen.secondary_space)
            }
            this.layoutParams = layoutParams
            val outValue = TypedValue()
            // Uses borderless touch feedback on API 21 and above and the bounded kind on older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
            } else {
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            }
            background = ContextCompat.getDrawable(context, outValue.resourceId)
        }
    }

    fun getSelectedRange(): SelectedRange {
        // Returns the adapter's own instance, so changing its fields changes the adapter's
        // selection.
        return (calendarPager.adapter as CalendarViewPagerAdapter).getSelectedRange()
    }

    fun setSelectedRange(from: Date, to: Date?) {
        (calendarPager.adapter as CalendarViewPagerAdapter).apply {
            setSelectedRange(from, to)
        }
    }

    fun setFirstDayOffset(offset: Int) {
        (calendarPager.adapter as CalendarViewPagerAdapter).apply {
            setFirstDay(offset)
            notifyDataSetChanged()
        }
    }

    fun setSingle(isSingle: Boolean) {
        (calendarPager.adapter as CalendarViewPagerAdapter).apply {
            // Only stored; month views that already exist keep their previous mode until the pages
            // are rebuilt.
            this.isSingle = isSingle
        }
    }
}
