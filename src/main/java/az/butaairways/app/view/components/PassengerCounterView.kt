/*
 * Combines three counters for adults, children and infants and keeps their plus and minus buttons
 * consistent with two rules: adults plus children may not reach past passengersLimit, and infants
 * may not outnumber adults. Both user changes (through each counter's change listener) and the
 * count setters re-run the rule checks, but only user changes notify the outer listener.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import az.butaairways.app.R

class PassengerCounterView : FrameLayout {
    private var passengersLimit: Int = 8

    private lateinit var adultCounter: CounterView
    private lateinit var childrenCounter: CounterView
    private lateinit var infantsCounter: CounterView

    var adultCount: Int
        get() = adultCounter.count
        set(value) {
            adultCounter.count = value
            switchAdultInfantsEnabledCounter()
            switchLimitCounters()
        }

    var childrenCount: Int
        get() = childrenCounter.count
        set(value) {
            childrenCounter.count = value
            switchLimitCounters()
        }

    var infantsCount: Int
        get() = infantsCounter.count
        set(value) {
            infantsCounter.count = value
            switchAdultInfantsEnabledCounter()
            switchLimitCounters()
        }

    private var changeListener: (PassengerCounterView) -> Unit = {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val ta = context.theme.obtainStyledAttributes(
            attrs, R.styleable.PassengerCounterView, 0, 0)
        // Index 0 of the styleable array; without the attribute the limit stays 8. The layout must
        // be inflated before the findViewById calls below.
        passengersLimit = ta.getInt(0, 8)
        ta.recycle()
        LayoutInflater.from(context).inflate(R.layout.layout_passengers_component, this)
        adultCounter = findViewById(R.id.adultCounter)
        adultCounter.withTextView(findViewById(R.id.adultCount))
        // Adult minus is disabled up front because no rule check has run yet at this point.
        adultCounter.setEnabledMinus(false)

        childrenCounter = findViewById(R.id.childrenCounter)
        childrenCounter.withTextView(findViewById(R.id.childrenCount))

        infantsCounter = findViewById(R.id.infantsCounter)
        infantsCounter.withTextView(findViewById(R.id.infantsCount))

        adultCounter.setOnChangeListener {
            switchAdultInfantsEnabledCounter()
            switchLimitCounters()
            changeListener(this)
        }

        childrenCounter.setOnChangeListener {
            switchLimitCounters()
            changeListener(this)
        }

        infantsCounter.setOnChangeListener {
            switchAdultInfantsEnabledCounter()
            switchLimitCounters()
            changeListener(this)
        }
    }

    fun setOnChangeListener(listener: (PassengerCounterView) -> Unit) {
        changeListener = listener
    }

    private fun switchLimitCounters() {
        // Infants do not count toward the limit. With a limit of 8, five adults and three children
        // disable plus on both counters, and the infants counter is left to the adult rule.
        if (adultCounter.count + childrenCounter.count >= passengersLimit) {
            adultCounter.setEnabledPlus(false)
            childrenCounter.setEnabledPlus(false)
        } else {
            adultCounter.setEnabledPlus(true)
            childrenCounter.setEnabledPlus(true)
        }
    }

    private fun switchAdultInfantsEnabledCounter() {
        // Equal counts, such as 2 adults and 2 infants, block both adding an infant and removing
        // an adult. Otherwise adult minus is still disabled when the adult counter is at its
        // minimum.
        if (adultCounter.count == infantsCounter.count) {
            adultCounter.setEnabledMinus(false)
            infantsCounter.setEnabledPlus(false)
        } else {
            adultCounter.setEnabledMinus(true)
            infantsCounter.setEnabledPlus(true)
            if (adultCounter.count == adultCounter.minimum) {
                adultCounter.setEnabledMinus(false)
            } else {
                adultCounter.setEnabledMinus(true)
            }
        }
    }
}
