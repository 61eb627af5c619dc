/*
 * A DialogTextView whose dialog lists DataValue items in a StringListAdapter under a search field.
 * Tapping an item shows its title and closes the dialog. The shown text is saved and restored
 * through DatePickerTextView.SavedState.
 */
package az.butaairways.app.view.components.textview

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import az.butaairways.app.R
import az.butaairways.app.model.data.DataValue
import az.butaairways.app.view.adapters.recycler.StringListAdapter

/**
 * Picks a flight number from a searchable list in a dialog and shows its title.
 */
class FlightNumberTextView(context: Context, attrs: AttributeSet) : DialogTextView(context, attrs) {

    private val adapter = StringListAdapter()

    init {
        adapter.setOnItemClickListener { _, item, _ ->
            text = item.title
            dialog.dismiss()
        }
    }

    fun setList(items: List<DataValue>) = adapter.setItems(items)

    /**
     * True while the dialog holds no list view yet, that is, until setListDialogView has put one
     * in.
     */
    override fun needPrepareDialog() = dialog.findViewById<View>(R.id.list) == null

    override fun prepareDialog(title: String) = setListDialogView(title, adapter)

    override fun onSaveInstanceState(): Parcelable? {
        val savedState = DatePickerTextView.SavedState(super.onSaveInstanceState())
        // Only the shown title is saved; the chosen DataValue itself is not kept across
        // recreation.
        savedState.text = text.toString()
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Other state types go to the parent unchanged.
        if (state is DatePickerTextView.SavedState) {
            super.onRestoreInstanceState(state.superState)
            this.text = state.text
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
