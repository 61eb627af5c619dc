/*
 * Feeds a fixed list of airports to an AdapterView and shows each airport's name in a one-text
 * row. A row view handed back by the list is reused, and a new one is inflated only when none is
 * given.
 */
package az.butaairways.app.view.adapters.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import az.butaairways.app.R
import az.butaairways.app.model.dto.Airport

class AirportSelectAdapter(context: Context, private val objects: List<Airport>) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return objects.size
    }

    override fun getItem(position: Int): Any {
        return objects[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is the airport's hashCode widened to Long, so any two airports with the same hash
        // report the same id.
        return objects[position].hashCode().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Inflating with attachToRoot false lets the AdapterView attach the row itself.
        val view = convertView ?: inflater.inflate(R.layout.list_item_simple_text, parent, false)

        view.findViewById<TextView>(R.id.text).text = objects[position].name

        return view
    }

}
