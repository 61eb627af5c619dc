package az.butaairways.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import az.butaairways.app.R

/**
 * One fare of a flight row: a radio button with the fare name, the price, and an info button for
 * the fare conditions. Clicks on the block itself go to its own OnClickListener.
 */
class PriceRadioButton2(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val radio: RadioButton
    private val price: TextView
    private val info: ImageView

    private var cabin: String? = null
    private var onRateInfoButtonClicked: () -> Unit = {}

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_price_radio_button, this, true)
        radio = findViewById(R.id.radio)
        price = findViewById(R.id.price)
        info = findViewById(R.id.info)
        info.setOnClickListener { onRateInfoButtonClicked() }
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
