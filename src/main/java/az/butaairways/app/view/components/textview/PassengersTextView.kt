/*
 * Shows a one-line summary of adult, child and infant counts and lets the user edit them in a
 * dialog that holds a PassengerCounterView. prepareDialog inflates the passengers layout, loads
 * the current counts into the counter and copies every change back into the three fields, which
 * re-renders the summary through fillEditText. getTravelersInfo turns the non-zero counts into
 * traveler entries. The counts and the shown text survive recreation through SavedState, whose
 * parcel writes and reads must keep the same field order.
 */
package az.butaairways.app.view.components.textview

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.view.components.PassengerCounterView
import az.butaairways.app.view.components.TiledButton

class PassengersTextView(context: Context, attrs: AttributeSet) : DialogTextView(context, attrs) {

    /**
     * Starts at 1, so a new field already reads as one adult.
     */
    var adultCount = 1
    var childrenCount = 0
    var infantsCount = 0

    /**
     * Returns true as long as no view with the passengers id can be found in the dialog.
     */
    override fun needPrepareDialog(): Boolean =
        dialog.findViewById<PassengerCounterView>(az.butaairways.app.R.id.passengers) == null

    /**
     * This block must stay below the count fields: Kotlin runs initializers in source order, so
     * placed above them it would render the summary while all counts are still 0.
     */
    init {
        fillEditText()
    }

    override fun prepareDialog(title: String) {
        // A missing window also fails this check, since null is not a ViewGroup.
        val rootView = dialog.window?.decorView
        if (rootView !is ViewGroup) {
            throw Exception("DecorView must be ViewGroup")
        }
        val inflater = LayoutInflater.from(context)
        // The decor view is passed only to supply layout params (attachToRoot is false); the view
        // is attached later through setDialogView.
        val view = inflater.inflate(
            az.butaairways.app.R.layout.layout_passengers,
            dialog.window?.decorView as ViewGroup,
            false
        )
        val dialogView = view.findViewById<PassengerCounterView>(az.butaairways.app.R.id.passengers)
        // Each change in the dialog updates the fields and the displayed summary at once, so no
        // apply step is needed when the dialog closes.
        dialogView.setOnChangeListener {
            adultCount = it.adultCount
            childrenCount = it.childrenCount
            infantsCount = it.infantsCount
            fillEditText()
        }
        dialogView.adultCount = adultCount
        dialogView.childrenCount = childrenCount
        dialogView.infantsCount = infantsCount

        val titleView = view.findViewById<TextView>(az.butaairways.app.R.id.title)
        titleView.text = title

        val done = view.findViewById<TiledButton>(az.butaairways.app.R.id.done)
        done.setOnClickListener { dialog.dismiss() }

        setDialogView(view)
    }

    /**
     * Each non-zero count adds its localized phrase with the count as format argument. The ", "
     * separator is added only when something is already in the builder, so there is never a
     * leading comma. With adults 2, children 0 and infants 1, the text is the adult phrase, ", ",
     * then the infant phrase. With all counts at 0, the text is empty.
     */
    private fun fillEditText() {
        val builder = SpannableStringBuilder()
        if (adultCount != 0) {
            builder.append(
                resources.getString(
                    az.butaairways.app.R.string.counter_summary_adult,
                    adultCount
                )
            )
        }
        if (childrenCount != 0) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append(
                resources.getString(
                    az.butaairways.app.R.string.counter_summary_children,
                    childrenCount
                )
            )
        }
        if (infantsCount != 0) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append(
                resources.getString(
                    az.butaairways.app.R.string.counter_summary_infants,
                    infantsCount
                )
            )
        }

        setText(builder)
    }

    /**
     * Adds entries in the fixed order ADT, CNN, INF and skips counts that are not positive. Counts
     * of 2, 0 and 1 give [ADT×2, INF×1]. All zeros give an empty list.
     */
    fun getTravelersInfo(): List<TravelersInfo> {
        val codes = mutableListOf<TravelersInfo>()
        if (adultCount > 0) {
            val info = TravelersInfo(TravelersInfo.Code.ADT)
            info.quantity = adultCount
            codes.add(info)
        }
        if (childrenCount > 0) {
            val info = TravelersInfo(TravelersInfo.Code.CNN)
            info.quantity = childrenCount
            codes.add(info)
        }
        if (infantsCount > 0) {
            val info = TravelersInfo(TravelersInfo.Code.INF)
            info.quantity = infantsCount
            codes.add(info)
        }
        return codes
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        return SavedState(parcelable).also {
            it.adultCount = adultCount
            it.childrenCount = childrenCount
            it.infantsCount = infantsCount
            // Only the plain string is kept, so any spans in the text are lost on restore.
            it.text = text.toString()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // State that is not our SavedState goes to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        this.adultCount = state.adultCount
        this.childrenCount = state.childrenCount
        this.infantsCount = state.infantsCount
        // The saved text is set directly instead of being rebuilt with fillEditText.
        this.setText(state.text)
    }

    class SavedState : BaseSavedState {
        var adultCount: Int = 0
        var childrenCount: Int = 0
        var infantsCount: Int = 0
        var text: String = ""

        constructor(superState: Parcelable?) : super(superState)
        /**
         * Reads in exactly the order writeToParcel writes. A null string comes back as "".
         */
        constructor(source: Parcel) : super(source) {
            adultCount = source.readInt()
            childrenCount = source.readInt()
            infantsCount = source.readInt()
            text = source.readString() ?: ""
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(adultCount)
            out.writeInt(childrenCount)
            out.writeInt(infantsCount)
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
