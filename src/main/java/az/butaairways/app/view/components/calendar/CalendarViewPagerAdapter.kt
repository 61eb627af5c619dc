/*
 * Supplies one month page per position, from the month of minDate through the month of maxDate.
 * Each page receives the same SelectedRange instance along with the first-day offset and the
 * single-select flag, and forwards its selection and paging callbacks to the listeners held here.
 * Changing the selection or the offset is followed by notifyDataSetChanged, which rebuilds every
 * page because getItemPosition returns POSITION_NONE.
 */
package az.butaairways.app.view.components.calendar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import java.util.Calendar
import java.util.Date

class CalendarViewPagerAdapter(val context: Context) : PagerAdapter() {

    var size = 0
    private val minDate = Calendar.getInstance()
    private val maxDate = Calendar.getInstance()
    private var selectionRange = SelectedRange()
    private var firstDayOffset: Int = 0
    private var changeListener : (range: SelectedRange) -> Unit = {}
    private var pageListener : (direction: Int) -> Unit = {}
    var isSingle = false


    companion object {
        const val MONTHS_IN_YEAR = 12
    }

    override fun getCount(): Int {
        return size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val monthView = SimplyMonthView(context)
        monthView.setParams(getYearForPosition(position), getMonthForPosition(position), selectionRange, firstDayOffset, isSingle)
        monthView.setOnChangeSelectedRangeListener {
            // Passes the adapter's shared range, not a value taken from the month view.
            changeListener(selectionRange)
        }
        monthView.setOnPageChangeListener {
            pageListener(it)
        }
        container.addView(monthView)
        return monthView
    }

    fun setRange(min: Calendar, max: Calendar) {
        minDate.timeInMillis = min.timeInMillis
        maxDate.timeInMillis = max.timeInMillis
        // Counts months inclusively: a min in month 10 of year Y and a max in month 10 of year Y+1
        // give 1 * 12 + 0 + 1 = 13.
        size = (maxDate.get(Calendar.YEAR) - minDate.get(Calendar.YEAR)) * MONTHS_IN_YEAR + (maxDate.get(Calendar.MONTH) - minDate.get(Calendar.MONTH)) + 1
    }

    fun setFirstDay(offset: Int) {
        firstDayOffset = offset
    }

    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    fun setOnChangeSelectedRangeListener(listener: (range: SelectedRange) -> Unit) {
        changeListener = listener
    }

    fun setOnPageChangeListener(listener: (direction: Int) -> Unit) {
        pageListener = listener
    }

    fun getSelectedRange(): SelectedRange {
        return selectionRange
    }

    fun setSelectedRange(from: Date, to: Date?) {
        // Mutates the existing range in place, so month views that already hold it see the new
        // values.
        selectionRange.apply {
            this.from = Calendar.getInstance().also {
                it.time = from
            }
            // A null end clears the previous end.
            this.to = to?.let { date ->
                Calendar.getInstance().also {
                    it.time = date
                }
            }
        }
        notifyDataSetChanged()
    }

    private fun getMonthForPosition(position: Int): Int {
        // Months are 0-based: with minDate in month 10, position 3 gives (3 + 10) % 12 = 1.
        return (position + minDate.get(Calendar.MONTH)) % MONTHS_IN_YEAR
    }

    private fun getYearForPosition(position: Int): Int {
        // In the same example, (3 + 10) / 12 = 1, so the page falls one year past minDate's year.
        return (position + minDate.get(Calendar.MONTH)) / MONTHS_IN_YEAR + minDate.get(Calendar.YEAR)
    }

}
