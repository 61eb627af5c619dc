/*
 * A DialogTextView that picks an airport. The dialog built by setListDialogView lists
 * AirportsListAdapter items under a filter field. A tap stores the airport, and the property
 * setter writes its name into the text. SavedState adds the code to the saved name, and on restore
 * a bare Airport is rebuilt from those two fields.
 */
package az.butaairways.app.view.components.textview

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Filterable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.view.adapters.recycler.AirportsListAdapter
import az.butaairways.app.view.components.listeners.SimpleTextChangeListener

/**
 * Picks an airport from a searchable list in a dialog and shows its name.
 */
class RouteTextView(context: Context, attrs: AttributeSet) : DialogTextView(context, attrs) {

    private val adapter = AirportsListAdapter()

    /**
     * Read and written both as a property and through getSelectedAirport/setSelectedAirport.
     */
    var selectedAirport: Airport? = null
        @JvmName("selectedAirport") get
        @JvmName("selectedAirport") set(value) {
            field = value
            // Setting null also empties the text.
            text = value?.name ?: ""
        }

    /**
     * Empty string when nothing is selected.
     */
    val selectedAirportCode: String
        get() = selectedAirport?.value ?: ""

    init {
        adapter.setOnItemClickListener { _, airport, _ ->
            selectedAirport = airport
            dialog.dismiss()
        }
    }

    fun getSelectedAirport() = selectedAirport

    fun setSelectedAirport(airport: Airport?) {
        selectedAirport = airport
    }

    /**
     * Selects the airport whose code is initValue when it is in the list.
     */
    fun setAirportsList(airports: List<Airport>, initValue: String? = null) {
        adapter.setItems(airports)
        // When no airport matches initValue, the current selection is kept rather than cleared.
        airports.find { it.value == initValue }?.let { selectedAirport = it }
    }

    fun clear() {
        selectedAirport = null
    }

    /**
     * True while the dialog holds no list view yet, that is, until setListDialogView has added
     * one.
     */
    override fun needPrepareDialog() = dialog.findViewById<View>(R.id.list) == null

    override fun prepareDialog(title: String) = setListDialogView(title, adapter)

    /**
     * Carries the chosen airport across recreation: its name in text, its code in code.
     */
    class SavedState : DatePickerTextView.SavedState {
        // Empty means no airport was chosen; restoring then leaves the selection untouched.
        var code: String = ""

        constructor(superState: Parcelable?) : super(superState)
        // Reads in the order writeToParcel writes: the parent's fields first, then code.
        constructor(source: Parcel) : super(source) {
            this.code = source.readString() ?: ""
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Written after the parent's fields; the Parcel constructor reads them back in the
            // same order.
            out.writeString(this.code)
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
        val savedState = SavedState(super.onSaveInstanceState())
        // The name comes from the selection, not the text, so both saved fields describe the same
        // airport.
        savedState.text = selectedAirport?.name ?: ""
        savedState.code = selectedAirportCode
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // Assigning selectedAirport also sets the text; the rebuilt Airport holds only the
            // saved code and name, and other fields keep what Airport(0) gives them.
            if (state.code.isNotEmpty()) selectedAirport = Airport(0).apply {
                value = state.code
                name = state.text
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}

/**
 * The dialog of the list pickers: the title, a field that filters the list, and the list.
 */
internal fun <A> DialogTextView.setListDialogView(title: String, listAdapter: A)
        where A : RecyclerView.Adapter<*>, A : Filterable {
    // The decor view serves only as parent for the layout params; attach false leaves adding the
    // view to setDialogView.
    val view = LayoutInflater.from(context)
        .inflate(R.layout.layout_list_picker, dialog.window?.decorView as ViewGroup, false)
    view.findViewById<EditText>(R.id.search).apply {
        // The title becomes the search field's hint rather than a separate heading.
        hint = title
        addTextChangedListener(object : SimpleTextChangeListener() {
            // Each change filters on the whole current text, so typing "ba" filters on "ba", not
            // on the last letter; Filter works off the main thread and publishes back to it.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) =
                listAdapter.filter.filter(text)
        })
    }
    view.findViewById<RecyclerView>(R.id.list).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = listAdapter
    }
    // The list adapter must already be set when the dialog gets the view.
    setDialogView(view)
}
