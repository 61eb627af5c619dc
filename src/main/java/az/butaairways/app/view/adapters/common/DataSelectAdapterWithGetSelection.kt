/*
 * Open adapter for ComparableListItem rows that shows each item's string value in a one-text row.
 * getSelection finds a row by comparing ids through isSameId rather than by equality, so a
 * different instance carrying the same id still locates its row.
 */
package az.butaairways.app.view.adapters.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import az.butaairways.app.R
import az.butaairways.app.model.data.ComparableListItem

open class DataSelectAdapterWithGetSelection(
    context: Context, private val objects: List<ComparableListItem>
) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return objects.size
    }

    override fun getItem(position: Int): Any {
        return objects[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is the item's hashCode, not the id that isSameId compares.
        return objects[position].hashCode().toLong()
    }

    /**
     * Returns the first index whose item isSameId with the argument. A null argument, no match, or
     * an empty list all give 0. For items with ids 7, 9 and 4, a value with id 9 gives 1.
     */
    fun getSelection(value: ComparableListItem?): Int {

        value ?: return 0

        objects.indices.forEach { index ->
            if (objects[index].isSameId(value))
                return index
        }

        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = convertView ?: inflater.inflate(R.layout.list_item_simple_text, parent, false)

        view.findViewById<TextView>(R.id.text).text = objects[position].getStringValue()

        return view
    }

    class ListItemValue
}
