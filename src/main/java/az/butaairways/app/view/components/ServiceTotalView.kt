/*
 * Shows one service summary row inflated from layout_service_total. The title and service type
 * come from XML attributes once, while count and price are set later through setCount and
 * setPrice, each formatted through string resources. A tap on the delete icon calls
 * onDeleteClickListener.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import az.butaairways.app.R
import az.butaairways.app.tools.extentions.format

class ServiceTotalView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val price: TextView
    private val count: TextView

    /**
     * Read at click time, so a replacement assigned after construction takes effect. By default it
     * does nothing.
     */
    var onDeleteClickListener = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_service_total, this)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ServiceTotalView, 0, 0)
        val titleText = a.getString(R.styleable.ServiceTotalView_title)
        val typeText = a.getString(R.styleable.ServiceTotalView_typeService)
        a.recycle()

        findViewById<TextView>(R.id.title).also { it.text = titleText }
        findViewById<TextView>(R.id.type).also { it.text = typeText }
        price = findViewById(R.id.price)
        count = findViewById(R.id.count)

        findViewById<ImageView>(R.id.delete).setOnClickListener { onDeleteClickListener() }
    }

    fun setCount(count: Int) {
        this.count.text = context.getString(R.string.pattern_count, count)
    }

    /**
     * The amount passes through format before it is placed, together with the currency, into
     * pattern_price_currency.
     */
    fun setPrice(price: Float, currency: String) {
        this.price.text = context.getString(R.string.pattern_price_currency, format(price), currency)
    }

}
