/*
 * Shows a list of image guides as swipeable pages built straight from inflated views. Each page
 * loads its image from cache and reports taps through a callback that can be replaced. setItems
 * swaps the list and refreshes the pager. A tap reads the listener field when it happens, so
 * setOnClickListener also affects pages that already exist.
 */
package az.butaairways.app.view.adapters.viewpager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import az.butaairways.app.R
import az.butaairways.app.model.dto.ImageGuide
import az.butaairways.app.tools.extentions.loadImageFromCache

class ImagePagerAdapter(val context: Context) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var items = listOf<ImageGuide>()
    /**
     * Defaults to a no-op, so taps made before a listener is set do nothing.
     */
    private var listener: (ImageGuide) -> Unit = {}

    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so a view matches only when it
        // is that same object.
        return view == obj
    }

    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        // attachToRoot is false, so the page is added to the container by hand below before it is
        // returned.
        val itemView = inflater.inflate(R.layout.fragment_image, viewGroup, false)

        val view: ImageView = itemView.findViewById<ImageView>(R.id.cardImage)

        view.loadImageFromCache(items[position].path)

        view.setOnClickListener { listener(items[position]) }

        viewGroup.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast requires the root of R.layout.fragment_image to be a FrameLayout; any other
        // root type throws ClassCastException.
        container.removeView(obj as FrameLayout)
    }

    fun setItems(items: List<ImageGuide>) {
        this.items = items
        // This makes the pager ask getCount again and rebuild its pages from the new list.
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: (ImageGuide) -> Unit = {}) {
        this.listener = listener
    }
}
