/*
 * Feeds a list of languages to an AdapterView, showing each language's caption in a one-text row.
 * A recycled row is reused when one is given, and a new one is inflated otherwise.
 */
package az.butaairways.app.view.adapters.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import az.butaairways.app.R
import az.butaairways.app.model.data.Language

class LanguageSelectAdapter(context: Context, private val objects: List<Language>) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return objects.size
    }

    override fun getItem(position: Int): Any {
        return objects[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is the language's hashCode widened to Long, so languages with equal hashes share
        // an id.
        return objects[position].hashCode().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = convertView ?: inflater.inflate(R.layout.list_item_simple_text, parent, false)

        view.findViewById<TextView>(R.id.text).text = objects[position].caption

        return view
    }

}
