/*
 * Inflates view_rate_item into itself and holds its content and title TextViews. The title
 * property and setContent store a value and push it to the matching TextView at once.
 */
package az.butaairways.app.view.fragments.rates.sub_views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import az.butaairways.app.R

class RateItemView : LinearLayout {

    // Kept as references because the inflated ids are replaced with generated ones
    private lateinit var contentTv: TextView
    private lateinit var titleTv: TextView

    /**
     * A null value clears the shown title, since it goes to titleTv unchanged.
     */
    var title: String? = null
        set(value) {
            field = value
            titleTv.text = value
        }

    private var content: String? = null

    /**
     * Reads the stored field rather than contentTv, so it reflects only setContent calls.
     */
    fun getContent(): String? = content
    fun setContent(value: String?) {
        content = value
        contentTv.text = value

    }

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.view_rate_item, this)
        contentTv = findViewById(R.id.rate_item_content_tv)
        // Swapping the id right after lookup gives every item in a rate row distinct ids, while
        // the saved reference still reaches the view.
        contentTv.id = View.generateViewId()
        titleTv = findViewById(R.id.rate_item_title_tv)
        titleTv.id = View.generateViewId()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(getContext(), R.layout.view_rate_item, this)
        contentTv = findViewById(R.id.rate_item_content_tv)
        contentTv.id = View.generateViewId()
        titleTv = findViewById(R.id.rate_item_title_tv)
        titleTv.id = View.generateViewId()
    }


}
