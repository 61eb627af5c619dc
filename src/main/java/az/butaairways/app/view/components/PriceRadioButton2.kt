package az.butaairways.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

/**
 * One fare of a flight row: a radio button with the fare name, the price, and an info button for
 * the fare conditions. Clicks on the block itself go to its own OnClickListener.
 */
class PriceRadioButton2(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val radio = RadioButton(context).apply {
        isClickable = false
        isDuplicateParentStateEnabled = true
    }
    private val price = TextView(context).apply { isDuplicateParentStateEnabled = true }
    private val info = ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_info_details) }

    private var cabin: String? = null
    private var onRateInfoButtonClicked: () -> Unit = {}

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        info.setOnClickListener { onRateInfoButtonClicked() }
        addView(radio)
        addView(price)
        addView(info)
    }

    fun setTitle(title: String) {
        radio.text = title
    }

    fun setPrice(price: CharSequence) {
        this.price.text = price
    }

    fun getCabin() = cabin

    fun setCabin(cabin: String?) {
        this.cabin = cabin
    }

    fun setChecked(checked: Boolean) {
        radio.isChecked = checked
    }

    fun setOnRateInfoButtonClicked(listener: () -> Unit) {
        onRateInfoButtonClicked = listener
    }
}
