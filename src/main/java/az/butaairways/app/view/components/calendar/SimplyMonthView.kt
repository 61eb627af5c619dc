/*
 * Draws a one-month calendar grid (a month-and-year title, a weekday header that starts on Monday,
 * and six rows of seven day cells that include days of the neighbouring months) and lets the user
 * pick one day or a from–to range by touch. setParams sets the shown month, the SelectedRange it
 * edits and the earliest selectable day, and onLayout supplies the cell width and padded size used
 * for both drawing and hit-testing. onDraw paints the title, then the selection backgrounds, then
 * the weekday labels and finally the day numbers, so the text lands on top of the selection. A
 * press on a day of the shown month draws a highlight circle, and releasing there updates the
 * range and calls the change listener. Releasing on a neighbouring-month cell asks the page
 * listener to move back or forward instead.
 */
package az.butaairways.app.view.components.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import az.butaairways.app.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class SimplyMonthView(context: Context) : View(context) {

    /**
     * Holds the first day of the shown month once setParams has run; drawing and hit-testing work
     * on clones and never move it.
     */
    private val calendar = GregorianCalendar.getInstance()
    /**
     * Earliest selectable day: cells before it use the inactive colour and are ignored on release.
     * It starts as today and is reset in setParams.
     */
    private val firstEnabledDay: Calendar
    private val dayPaint = Paint()
    private val monthPaint = Paint()
    private val daysOfWeekPaint = Paint()
    private val dayUnActivePaint = Paint()
    private val highlightedPaint = Paint()
    private var monthLabel = ""
    private var selectedRange = SelectedRange()
    /**
     * Vertical inset in pixels applied to the top and bottom of each selection background.
     */
    private var selectionOffset = 0

    private val mainTextColor: Int
    private val unActiveTextColor: Int
    private val whiteTextColor: Int
    private var changeListener: (Boolean) -> Unit = {}
    private var pageListener: (Int) -> Unit = {}
    private var weekStart: Int = DEFAULT_WEEK_START
    /**
     * Calendar.DAY_OF_WEEK of the first of the shown month (Sunday = 1 … Saturday = 7), combined
     * with weekStart in findDayOffset.
     */
    private var dayOfWeekStart: Int = 0
    /**
     * Day of month (1..31) of the cell under the finger; 0 means none, since no day number is 0.
     */
    private var highlightedDay = 0
    private val dayOfWeekLabels: Array<String>
    private var drawableSelection: Drawable? = null
    private var cellHeight: Float = 0f
    private var monthLabelHeight: Float = 0f
    private var cellWidth: Int = 0
    private var paddedWidth: Int = 0
    private var paddedHeight: Int = 0
    private var isSingle = false
    private var highlightedDayRadius: Float = 0f
    /**
     * Read only by onMeasure; drawing always lays out six rows, which matches this value.
     */
    private var weekInMonth: Int = MAX_WEEKS_IN_MONTH

    init {
        with(GregorianCalendar.getInstance()) {
            time = Date()
            firstEnabledDay = this
        }

        mainTextColor = ContextCompat.getColor(context, R.color.mainText)
        unActiveTextColor = ContextCompat.getColor(context, R.color.unActiveText)
        whiteTextColor = ContextCompat.getColor(context, android.R.color.white)

        // Order follows Calendar.DAY_OF_WEEK, so a constant such as Calendar.MONDAY (2) minus one
        // indexes its label.
        dayOfWeekLabels = arrayOf(
                context.getString(R.string.calendar_sunday)
                , context.getString(R.string.calendar_monday)
                , context.getString(R.string.calendar_tuesday)
                , context.getString(R.string.calendar_wednesday)
                , context.getString(R.string.calendar_thursday)
                , context.getString(R.string.calendar_friday)
                , context.getString(R.string.calendar_saturday))

        val res = context.resources
        val daysTextColor = ContextCompat.getColor(context, R.color.daysText)
        val dayTextSize = res.getDimensionPixelSize(R.dimen.calendar_day_text_size).toFloat()
        selectionOffset = res.getDimensionPixelSize(R.dimen.calendar_selection_offset)

        val margin = res.getDimensionPixelSize(R.dimen.main_space)
        setPadding(margin, margin, margin, margin)

        cellHeight = res.getDimensionPixelSize(R.dimen.calendar_cell_height).toFloat()
        monthLabelHeight = res.getDimensionPixelSize(R.dimen.calendar_month_label_height).toFloat()
        highlightedDayRadius = res.getDimensionPixelSize(R.dimen.calendar_highlighted_radius).toFloat()

        // drawDays rewrites the dayPaint and dayUnActivePaint colours for every cell; these are
        // only starting values.
        dayPaint.color = mainTextColor
        dayPaint.textSize = dayTextSize
        dayPaint.textAlign = Paint.Align.CENTER
        dayPaint.isAntiAlias = true

        monthPaint.color = mainTextColor
        monthPaint.textSize = dayTextSize
        monthPaint.textAlign = Paint.Align.CENTER
        monthPaint.isAntiAlias = true
        monthPaint.typeface = Typeface.DEFAULT_BOLD

        dayUnActivePaint.color = unActiveTextColor
        dayUnActivePaint.textSize = dayTextSize
        dayUnActivePaint.textAlign = Paint.Align.CENTER
        dayUnActivePaint.isAntiAlias = true

        daysOfWeekPaint.color = daysTextColor
        daysOfWeekPaint.textSize = dayTextSize
        daysOfWeekPaint.textAlign = Paint.Align.CENTER
        daysOfWeekPaint.isAntiAlias = true

        highlightedPaint.color = ContextCompat.getColor(context, R.color.highlighted)
        highlightedPaint.isAntiAlias = true

        drawableSelection = ContextCompat.getDrawable(context, R.drawable.bg_calendar_selection)
    }

    override fun onDraw(canvas: Canvas) {
        drawMonth(canvas)
        drawSelection(canvas)
        drawDaysOfWeek(canvas)
        drawDays(canvas)
    }

    private fun drawDays(canvas: Canvas) {
        // Half of ascent (negative) plus descent; subtracting it from a row's centre y gives a
        // baseline that centres the digits vertically.
        val offsetFromBaseLine = (dayPaint.ascent() + dayPaint.descent()) / 2
        // Centre of the first day row: below the title band and the weekday header row, plus half
        // a cell.
        var rowStartY = paddingTop + monthLabelHeight + cellHeight + cellHeight / 2
        var day = 1
        var weekdayColumn = 0
        val cellDate = calendar.clone() as Calendar
        // Steps back to the Monday that opens the grid. Example: if the 1st is a Wednesday the
        // offset is 2, so the first two cells show the last two days of the previous month.
        cellDate.add(Calendar.DATE, -findDayOffset())
        val shownMonth = calendar.get(Calendar.MONTH)

        // Runs 42 times (six weeks of seven days) whatever the month's length, so the leading and
        // trailing cells show neighbouring-month days.
        for (column in day..DAYS_IN_WEEK * MAX_WEEKS_IN_MONTH) {
            val columnStartX = cellWidth * weekdayColumn + cellWidth / 2.toFloat() + paddingStart
            val currentDay = cellDate.get(Calendar.DATE).toString()
            val currentMonth = cellDate.get(Calendar.MONTH)

            if (isSelectedDay(cellDate)) {
                dayPaint.color = whiteTextColor
                dayUnActivePaint.color = whiteTextColor
            } else {
                dayPaint.color = mainTextColor
                dayUnActivePaint.color = unActiveTextColor
            }

            // Only shown-month days on or after firstEnabledDay use the active paint; every other
            // cell uses the inactive paint.
            if (currentMonth == shownMonth && !beforeFirstDay(cellDate)) {
                // Comparing the day number alone is enough because this branch only covers the
                // shown month; a selected cell gets no circle.
                if (currentDay == highlightedDay.toString() && !isSelectedDay(cellDate)) {
                    canvas.drawCircle(columnStartX, rowStartY, highlightedDayRadius, highlightedPaint)
                }

                canvas.drawText(currentDay, columnStartX, rowStartY - offsetFromBaseLine, dayPaint)
            } else {
                canvas.drawText(currentDay, columnStartX, rowStartY - offsetFromBaseLine, dayUnActivePaint)
            }

            weekdayColumn++
            if (weekdayColumn == DAYS_IN_WEEK) {
                weekdayColumn = 0
                rowStartY += cellHeight
            }
            cellDate.add(Calendar.DATE, 1)
        }
    }

    private fun drawSelection(canvas: Canvas) {
        var start = -1
        var end: Int
        val top = paddingTop + monthLabelHeight.toInt() + cellHeight.toInt()
        val cellHeight = this.cellHeight
        val tempCalendar = calendar.clone() as Calendar
        val dayOffset = findDayOffset()
        // Lands on the same first cell as drawDays. A zero offset would go back a full week, and
        // findDayOffset already returns 7 rather than 0 when the month starts on Monday.
        tempCalendar.add(Calendar.DATE, if (dayOffset == 0) -DAYS_IN_WEEK else -dayOffset)

        for (i in 0 until MAX_WEEKS_IN_MONTH) {
            start = -1
            end = 0

            // find the first and last selected column in this week row
            for (j in 0 until DAYS_IN_WEEK) {

                if (isSelectedDay(tempCalendar)) {
                    if (start == -1) {
                        start = j
                        end = start
                    } else {
                        end = j
                    }
                }
                tempCalendar.add(Calendar.DATE, 1)
            }

            // Selected cells in a row are contiguous, because isSelectedDay accepts only
            // shown-month days of one range, so a single rectangle covers them. Example: selected
            // columns 2..6 give left = 2·cellWidth + paddingStart and right = 7·cellWidth +
            // paddingStart.
            if (start != -1) {
                val selectRect = Rect()
                selectRect.left = cellWidth * start + paddingStart
                selectRect.right = cellWidth * end + cellWidth + paddingStart
                selectRect.top = top + cellHeight.toInt() * i + selectionOffset
                selectRect.bottom = top + cellHeight.toInt() * i + cellHeight.toInt() - selectionOffset
                drawableSelection?.setBounds(selectRect)
                drawableSelection?.draw(canvas)
            }
        }
    }

    private fun drawDaysOfWeek(canvas: Canvas) {
        var x = 0
        // i runs from weekStart to weekStart + 6, and values above 7 wrap, so with Monday (2) the
        // header reads Monday to Saturday and then Sunday (8 → 1).
        for (i in weekStart until weekStart + DAYS_IN_WEEK) {
            val dayNumber = if (i > DAYS_IN_WEEK) i - DAYS_IN_WEEK else i
            val dayString = dayOfWeekLabels[dayNumber - 1]
            val xTextCenter = cellWidth * x + cellWidth / 2.toFloat()
            canvas.drawText(dayString, xTextCenter + paddingStart, paddingTop + monthLabelHeight + cellHeight / 2, daysOfWeekPaint)
            x++
        }
    }

    private fun drawMonth(canvas: Canvas) {
        val rcText = Rect()
        dayPaint.getTextBounds(monthLabel, 0, monthLabel.length, rcText)

        val centerX = paddedWidth / 2.toFloat()
        // Centred across the padded width; the title's baseline sits at the middle of the title
        // band.
        canvas.drawText(monthLabel, centerX + paddingStart, paddingTop + monthLabelHeight / 2, monthPaint)
    }

    /**
     * Returns false for any date outside the shown month and year, so neighbouring-month cells
     * never show as selected.
     */
    private fun isSelectedDay(date: Calendar): Boolean {
        val currentMonth = isCurrentMonth(date)
        if (!currentMonth) return false
        val from = this.selectedRange.from
        val to = this.selectedRange.to
        return when {
            from == null -> false
            to == null -> sameDay(from, date)
            else -> date.after(from) && date.before(to) || sameDay(from, date) || sameDay(to, date)
        }
    }

    private fun beforeFirstDay(date: Calendar): Boolean {
        // before() compares exact instants, so the same-day check keeps the first enabled day
        // itself selectable whatever its time of day.
        if (date.before(this.firstEnabledDay) && !sameDay(this.firstEnabledDay, date))
            return true
        return false
    }

    private fun isCurrentMonth(date: Calendar): Boolean =
        date.get(Calendar.MONTH) == this.calendar.get(Calendar.MONTH) && date.get(Calendar.YEAR) == this.calendar.get(Calendar.YEAR)

    /**
     * Compares calendar fields only and ignores the time of day.
     */
    private fun sameDay(dayOne: Calendar, dayTwo: Calendar): Boolean =
        (dayOne.get(Calendar.DATE) == dayTwo.get(Calendar.DATE) &&
                dayOne.get(Calendar.MONTH) == dayTwo.get(Calendar.MONTH) &&
                dayOne.get(Calendar.YEAR) == dayTwo.get(Calendar.YEAR))

    /**
     * Call before the view is drawn or touched; it neither invalidates nor requests layout. month
     * is zero-based, as in Calendar. selected is kept by reference and setSelectedDate mutates it,
     * so the caller's object sees every change.
     */
    fun setParams(year: Int, month: Int, selected: SelectedRange, firstDayOffset: Int, single: Boolean) {
        calendar.set(year, month, 1)
        isSingle = single
        dayOfWeekStart = calendar.get(Calendar.DAY_OF_WEEK)
        // The week always starts on Monday here, replacing DEFAULT_WEEK_START.
        weekStart = Calendar.MONDAY

        // The skeleton asks for the full month name and the year in the locale's order; capitalize
        // uppercases the first letter for locales whose month names are lowercase.
        val bestDateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), MONTH_YEAR_FORMAT)
        val sdf = SimpleDateFormat(bestDateTimePattern, Locale.getDefault())
        monthLabel = sdf.format(calendar.time).capitalize()
        selectedRange = selected
        // Starts again from the current time on each call, then moves back by firstDayOffset days.
        firstEnabledDay.time = Date()
        firstEnabledDay.add(Calendar.DATE, -firstDayOffset)

    }

    /**
     * Number of previous-month cells before the 1st, from 1 to 7. Sunday the 1st gives 6 and
     * Wednesday gives 2; Monday gives 7, so a full week of the previous month leads the grid.
     */
    private fun findDayOffset(): Int {
        return if (dayOfWeekStart < weekStart) {
            dayOfWeekStart - weekStart + DAYS_IN_WEEK
        } else (dayOfWeekStart - weekStart).let {
            if (it == 0) DAYS_IN_WEEK else it
        }
    }

    /**
     * Maps a touch point to a date, or returns null when it falls outside the day rows or on a
     * neighbouring-month cell.
     */
    private fun getDayAtLocation(x: Int, y: Int): Calendar? {

        val dayStart = x - paddingStart
        if (dayStart < 0 || dayStart >= paddedWidth) return null

        val paddedCellHeight = (monthLabelHeight + cellHeight)
        val pageHeightY = y - paddingTop
        if (pageHeightY < paddedCellHeight || pageHeightY >= paddedHeight) return null

        // Rows are counted from below the title band and the weekday header.
        val row = (pageHeightY - paddedCellHeight.toInt()) / cellHeight.toInt()
        val column = (x - paddingStart) * DAYS_IN_WEEK / paddedWidth

        // Example: with offset 2, row 0 and column 2 give 2 + 0 + 1 − 2 = 1, the 1st. Column 0
        // gives −1, which the lenient calendar rolls into the previous month, so isCurrentMonth
        // rejects it.
        val day = column + row * DAYS_IN_WEEK + 1 - findDayOffset()
        val date = (calendar.clone() as Calendar).apply {
            set(Calendar.DATE, day)
        }

        return if (isCurrentMonth(date)) date else null
    }

    /**
     * Consulted only after getDayAtLocation returned null. Inside the day rows that means a
     * neighbouring-month cell: the upper half maps to the previous month and the lower half to the
     * next. Points outside the rows give null.
     */
    private fun getDirection(x: Int, y: Int): Int? {
        val dayStart = x - paddingStart
        if (dayStart < 0 || dayStart >= paddedWidth) return null

        val paddedCellHeight = (monthLabelHeight + cellHeight)
        val pageHeightY = y - paddingTop
        if (pageHeightY < paddedCellHeight || pageHeightY >= paddedHeight) return null

        return if (y < paddedHeight / 2) DIRECTION_PREV else DIRECTION_NEXT
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Rounds to the nearest pixel.
        val x = (event.x + 0.5f).toInt()
        val y = (event.y + 0.5f).toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                highlightedDay = getDayAtLocation(x, y)?.get(Calendar.DATE) ?: run {
                    // A press outside the day area returns false, so this view does not take the
                    // gesture. A press on a neighbouring-month cell is consumed so the release can
                    // page. With no shown-month day under the finger, highlightedDay keeps its
                    // last value.
                    if (event.action == MotionEvent.ACTION_DOWN && getDirection(x, y) == null) return false
                    return true
                }
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                val selectedDay = getDayAtLocation(x, y) ?: run {
                    getDirection(x, y)?.let { pageListener(it) }
                    return true
                }
                // Taps on days before firstEnabledDay are ignored, and the highlight set by the
                // press stays.
                if (beforeFirstDay(selectedDay)) return true

                setSelectedDate(selectedDay)
                // Called with true on every accepted tap, whether it started or completed a range.
                changeListener(true)
                highlightedDay = 0

                // Lets click listeners and accessibility services see the tap.
                performClick()
                invalidate()
            }

            MotionEvent.ACTION_CANCEL -> {
                highlightedDay = 0
                invalidate()
            }
        }
        return true
    }

    /**
     * In single mode only from changes. In range mode the first branch runs only when a start
     * exists without an end: an earlier date becomes the start and the old start becomes the end,
     * otherwise the date becomes the end (the same day is allowed). Any other state starts a new
     * range. Example: with from on the 10th, tapping the 5th gives 5..10, and a further tap on the
     * 12th gives the 12th with no end.
     */
    private fun setSelectedDate(date: Calendar) {
        if (isSingle)
            selectedRange.from = date
        else {
            if (selectedRange.from != null && (selectedRange.from == null || selectedRange.to == null)) {
                if (date.before(selectedRange.from)) {
                    selectedRange.to = selectedRange.from
                    selectedRange.from = date
                } else
                    selectedRange.to = date
            } else {
                selectedRange.from = date
                selectedRange.to = null
            }
        }
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    fun setOnChangeSelectedRangeListener(listener: (Boolean) -> Unit) {
        changeListener = listener
    }

    fun setOnPageChangeListener(listener: (Int) -> Unit) {
        pageListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Six day rows (weekInMonth), plus the weekday header row and the title band.
        val preferredHeight = ((cellHeight) * weekInMonth + (cellHeight) + monthLabelHeight + paddingTop + paddingBottom)
        // cellWidth is 0 until onLayout runs, so on the first pass the preferred width is only the
        // horizontal padding.
        val preferredWidth = cellWidth * DAYS_IN_WEEK + paddingStart + paddingEnd
        val resolvedWidth = resolveSize(preferredWidth, widthMeasureSpec)
        val resolvedHeight = resolveSize(preferredHeight.toInt(), heightMeasureSpec)
        setMeasuredDimension(resolvedWidth, resolvedHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        paddedWidth = right - left - paddingEnd - paddingStart
        paddedHeight = bottom - top - paddingBottom - paddingTop
        // Integer division, so up to six pixels of leftover width go unused at the end; for
        // example, 703 px gives cells of 100 px.
        cellWidth = paddedWidth / DAYS_IN_WEEK
    }

    companion object {
        /**
         * Equals Calendar.SUNDAY; setParams replaces it with Calendar.MONDAY.
         */
        const val DEFAULT_WEEK_START = 1
        const val DAYS_IN_WEEK = 7
        const val MAX_WEEKS_IN_MONTH = 6
        /**
         * Values passed to the page listener.
         */
        const val DIRECTION_PREV = 1
        const val DIRECTION_NEXT = 2
        const val MONTH_YEAR_FORMAT = "MMMMy"
    }
}
