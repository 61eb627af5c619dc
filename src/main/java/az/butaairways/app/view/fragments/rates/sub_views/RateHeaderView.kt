/*
 * Inflates view_rate_header into itself and keeps its two TextViews. The title property and
 * setText store a value and write it straight to the matching TextView, so each later call
 * replaces what is shown.
 */
package az.butaairways.app.view.fragments.rates.sub_views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import az.butaairways.app.R

class RateHeaderView : LinearLayout {

    // Kept as references because the inflated ids are replaced with generated ones
    private lateinit var titleTv: TextView
    private lateinit var textTv: TextView

    /**
     * Writes through to titleTv, which both constructors assign before any setter can run.
     */
    var title: String? = null
        set(value) {
            field = value
            titleTv.text = value
        }

    private var text: String? = null

    /**
     * Returns the last value passed to setText, not what the TextView currently shows.
     */
    fun getText(): String? = text
    fun setText(value: String?) {
        text = value
        textTv.text = value

    }

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.view_rate_header, this)
        titleTv = findViewById(R.id.rate_header_title_tv)
        // Each call yields a fresh id, so several headers in one parent never share the layout's
        // ids.
        titleTv.id = View.generateViewId()
        textTv = findViewById(R.id.rate_header_text_tv)
        textTv.id = View.generateViewId()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(getContext(), R.layout.view_rate_header, this)
        titleTv = findViewById(R.id.rate_header_title_tv)
        titleTv.id = View.generateViewId()
        textTv = findViewById(R.id.rate_header_text_tv)
        textTv.id = View.generateViewId()
    }


}
