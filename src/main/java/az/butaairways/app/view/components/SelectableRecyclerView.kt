/*
 * Extends RecyclerView so a selected item index survives state save and restore.
 * onSaveInstanceState wraps the list's own state together with selected in SavedState.
 * onRestoreInstanceState unwraps it and, if the adapter implements
 * SelectableRecycleViewAdapterInterface, pushes the index back to it.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.view.adapters.recycler.SelectableRecycleViewAdapterInterface

class SelectableRecyclerView : RecyclerView {
    var selected: Int = 0
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val state = SavedState(superState)
        state.selected = selected
        return state
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if(state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            selected = state.selected
            // If no such adapter is attached yet, the index is kept only in selected.
            if (adapter is SelectableRecycleViewAdapterInterface) {
                (adapter as SelectableRecycleViewAdapterInterface).setSelected(selected)
            }
        } else super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE)
    }

    class SavedState : BaseSavedState {
        var selected = 0

        constructor(superState : Parcelable?) : super(superState)

        private constructor(source : Parcel) : super(source, SelectableRecyclerView::class.java.classLoader) {
            selected = source.readInt()
        }

        /**
         * The int is written after the parent's data, the same order in which the Parcel
         * constructor reads it back.
         */
        override fun writeToParcel(out : Parcel, flags : Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selected)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source : Parcel) : SavedState? {
                    return SavedState(source)
                }

                override fun newArray(size : Int) : Array<SavedState?>? {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
