/*
 * A TextView that opens a DatePickerDialog when clicked or focused and shows the chosen date in a
 * pattern taken from the DatePickerTextView styleable, or dd.MM.yyyy by default. The text is the
 * only record of the selection. showDialog parses it with the same pattern to preset the picker,
 * and onDateSet formats the picked date back into it. setMinDate and setMaxDate bound the picker,
 * and SavedState keeps only the text across recreation.
 */
package az.butaairways.app.view.components.textview

import android.app.DatePickerDialog
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.TextView
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.tools.extentions.parse
import java.util.Calendar

class SimpleDatePickerTextView(context: Context, attrs: AttributeSet) : TextView(context, attrs),
    DatePickerDialog.OnDateSetListener {

    private val dialog: DatePickerDialog
    private val datePattern: String

    init {
        val array = context.theme.obtainStyledAttributes(
            attrs,
            az.butaairways.app.R.styleable.DatePickerTextView, 0, 0
        )
        // attribute index 1 of DatePickerTextView holds the date pattern
        datePattern =
            array.getString(1) ?: "dd.MM.yyyy"
        // The typed array has to be recycled once the pattern has been read.
        array.recycle()

        val calendar = Calendar.getInstance()
        // Created once with today's date, so empty text opens on today or on whatever the picker
        // last showed.
        dialog = DatePickerDialog(
            context,
            az.butaairways.app.R.style.TimePickerTheme,
            this,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) showDialog()
        }

        dialog.datePicker.touchables[0].performClick()

        setOnClickListener { showDialog() }
    }

    private fun showDialog() {
        // hide keyboard
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Clears any soft keyboard left by a previous editable field, since this view takes no
        // typed input.
        imm.hideSoftInputFromWindow(windowToken, 0)

        // set date
        if (text.toString() != "") {
            val calendar = Calendar.getInstance()
            // The text must match datePattern to be parsed. A text whose MM part is 03 gives
            // Calendar.MONTH 2, because Calendar months are zero-based like the picker's.
            calendar.time = text.toString().parse(datePattern)
            dialog.datePicker.init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                null
            )
        }
        // show dialog
        dialog.show()
    }

    fun setMinDate(date: Calendar) {
        // Only the epoch-millisecond instant of the Calendar is used.
        dialog.datePicker.minDate = date.timeInMillis
    }

    fun setMaxDate(date: Calendar) {
        dialog.datePicker.maxDate = date.timeInMillis
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The day, month and year come from the picker and the time of day from now. The month
        // needs no shift, since DatePicker and Calendar both number months from 0.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        text = calendar.time.format(datePattern)
        requestFocus() // move focus
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        return SavedState(parcelable).also {
            it.text = text.toString()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        this.text = state.text
    }

    open class SavedState : BaseSavedState {
        var text: String = ""

        constructor(superState: Parcelable?) : super(superState)
        /**
         * Reads back the single string that writeToParcel writes after the superclass state. Null
         * becomes "".
         */
        constructor(source: Parcel) : super(source) {
            text = source.readString() ?: ""
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
