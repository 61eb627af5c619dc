/*
 * Turns a text view into a date field: a tap or focus opens a calendar in a bottom dialog, and the
 * chosen date or range is written back as the view's text. Dates are formatted with datePattern,
 * and a range's two ends are joined by dateDelimiter. The text is the only state. prepareDialog
 * reads it to preselect the calendar, getDateFrom and getDateTo parse it, and SavedState carries
 * it across recreation. The calendar dialog is built lazily, and needPrepareDialog reports whether
 * the current dialog already holds a calendar.
 */
package az.butaairways.app.view.components.textview

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import az.butaairways.app.R
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.tools.extentions.parse
import az.butaairways.app.view.components.calendar.CalendarView
import java.util.Date

class DatePickerTextView(context: Context, attrs: AttributeSet) :
    DialogTextView(context, attrs) {

    private val datePattern: String
    private val dateDelimiter: String
    private val firstDayOffset: Int

    /**
     * Passed to the calendar when the dialog is built, and read again by the selection listener on
     * each change.
     */
    var isSingle: Boolean = false

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DatePickerTextView,
            0, 0
        )

        isSingle = a.getBoolean(R.styleable.DatePickerTextView_single, false)
        datePattern = a.getString(R.styleable.DatePickerTextView_datePattern) ?: "dd.MM.yyyy"
        dateDelimiter = a.getString(R.styleable.DatePickerTextView_dateDelimiter) ?: " - "
        // Handed unchanged to the calendar; the default is 0.
        firstDayOffset = a.getInt(R.styleable.DatePickerTextView_firstDayOffset, 0)

        a.recycle()
    }

    override fun needPrepareDialog(): Boolean {
        // The placeholder AlertDialog has no calendarView, so this stays true until prepareDialog
        // installs the inflated layout through setDialogView.
        return dialog.findViewById<CalendarView>(R.id.calendarView) == null
    }

    override fun prepareDialog(title: String) {
        // The decor view serves only as the layout parent for inflation (attachToRoot is false);
        // any other decor view type throws.
        if (dialog.window?.decorView is ViewGroup) {
            val inflater = LayoutInflater.from(context)
            val decorView = dialog.window?.decorView as ViewGroup
            val dialogView = inflater
                .inflate(R.layout.layout_calendar, decorView, false)

            val calendarView = dialogView.findViewById<CalendarView>(R.id.calendarView)
            calendarView.setSingle(isSingle)
            calendarView.setFirstDayOffset(firstDayOffset)
            // Preselects from the current text: text containing the delimiter gives both ends,
            // text without it gives only the start, and empty text leaves nothing selected.
            if (text.isNotEmpty()) {
                val range = text.toString().split(dateDelimiter)

                if (range.size > 1) {
                    calendarView.setSelectedRange(
                        range[0].parse(datePattern),
                        range[1]?.parse(datePattern)
                    )
                } else {
                    calendarView.setSelectedRange(range[0].parse(datePattern), null)
                }
            }

            // In single mode the start date is written and the dialog closes at once. In range
            // mode the text changes and the dialog closes only after an end date exists, so
            // picking just a start leaves the old text.
            calendarView.setOnChangeSelectedRangeListener { range ->
                if (isSingle) {
                    text = range.from?.time?.format(datePattern)
                    dialog.dismiss()
                    return@setOnChangeSelectedRangeListener
                }
                // This local builder shadows the view's text property, which is why the assignment
                // below uses this.text.
                val text = StringBuilder()
                text.append(range.from?.time?.format(datePattern))

                if (range.to != null) {
                    text.append(dateDelimiter)
                    text.append(range.to?.time?.format(datePattern))
                    this.text = text
                    dialog.dismiss()
                }
            }

            // layout_calendar must contain a TextView with this id, or the next line fails on null.
            val dialogTitle = dialogView.findViewById<TextView>(R.id.title)
            dialogTitle.text = title

            // Replaces the placeholder dialog, so later calls to needPrepareDialog return false
            // and the dialog is not rebuilt.
            setDialogView(dialogView)

        } else throw Exception("DecorView must be ViewGroup")
    }

    fun getDateFrom(): Date? {
        // split always returns at least one element, so index 0 exists even when the text is
        // empty.
        return text.toString().split(dateDelimiter)[0].parse(datePattern)
    }

    fun getDateTo(): Date? {
        val range = text.toString().split(dateDelimiter)

        // Only text that contains the delimiter has an end date; a single date gives null.
        if (range.size > 1) {
            return range[1].parse(datePattern)
        }

        return null
    }

    /**
     * Holds only the text; the other fields are read again from attributes when the view is
     * recreated.
     */
    open class SavedState : View.BaseSavedState {
        var text: String = ""

        constructor(superState: Parcelable?) : super(superState)
        /**
         * The parcel is read in the same order writeToParcel writes it: superclass state first,
         * then text, with a null string stored as empty.
         */
        constructor(source: Parcel) : super(source) {
            this.text = source.readString() ?: ""
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(this.text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.text = text.toString()
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // Setting the text after the superclass restore means the saved text is applied last.
            this.text = state.text
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
