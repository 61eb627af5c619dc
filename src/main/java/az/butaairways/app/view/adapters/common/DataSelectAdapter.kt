/*
 * Feeds DataValue entries to an AdapterView, showing each entry's title in a one-text row. It also
 * maps a stored value string back to a row position through getSelection.
 */
package az.butaairways.app.view.adapters.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import az.butaairways.app.R
import az.butaairways.app.model.data.DataValue

class DataSelectAdapter(context: Context, private val objects: List<DataValue>) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return objects.size
    }

    override fun getItem(position: Int): Any {
        return objects[position]
    }

    override fun getItemId(position: Int): Long {
        return objects[position].hashCode().toLong()
    }

    /**
     * Scans the rows in order and returns the index of the first entry whose value equals the
     * argument. A null argument, a value that no row has, or an empty list all give 0. For values
     * [a, b, c] and "c", the result is 2.
     */
    fun getSelection(value: String?): Int {

        value ?: return 0

        objects.indices.forEach { index ->
            if (objects[index].value == value)
                return index
        }

        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = convertView ?: inflater.inflate(R.layout.list_item_simple_text, parent, false)

        // The row shows title, while getSelection matches on value, so the text on screen need not
        // equal the key being looked up.
        view.findViewById<TextView>(R.id.text).text = objects[position].title

        return view
    }

}
