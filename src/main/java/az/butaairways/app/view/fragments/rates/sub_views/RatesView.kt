/*
 * Renders rates as equal-width columns of a table. setRates rebuilds rates_views_container with
 * one header row and then one row per row index. It records the rate count and the selected column
 * for updateRectangle, which sizes selection_rectangle to one column and shifts it under that
 * column. onLayout repeats this because the width is zero before layout.
 */
package az.butaairways.app.view.fragments.rates.sub_views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import az.butaairways.app.R
import az.butaairways.app.tools.extentions.gone
import az.butaairways.app.tools.extentions.visible

class RatesView : LinearLayout {

    class RateHeader(val title: String, val price: String)

    class RateRow(val title: String, val description: String?)

    /**
     * Only the first rate with isSelected counts. Every rate must have the same number of rows.
     */
    class Rate(val isSelected: Boolean, val title: RateHeader, val rows: List<RateRow>)

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.view_rates_view, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(getContext(), R.layout.view_rates_view, this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // A changed size reruns the rectangle math that setRates may have done while the width was
        // still zero.
        if (changed) {
            updateRectangle()
        }
    }

    private var countOfRates: Int = 0
    private var selectedIndex: Int? = null

    private fun updateRectangle() {
        val widthFinal = width - (paddingLeft + paddingRight)
        // The local copy lets the nullable field be smart-cast after the null check.
        val selectedIndex = this.selectedIndex
        if (widthFinal == 0 || countOfRates == 0 || selectedIndex == null) {
            gone(findViewById<View>(R.id.selection_rectangle))
            return
        }
        // The split uses integer division. With a 900 px inner width and 3 rates, each column is
        // 300 px, and index 2 shifts the rectangle by 600 px. With 1000 px, 1 px stays uncovered.
        val widthOfRate = widthFinal / countOfRates
        // The cast requires the rectangle's parent in view_rates_view to be a ConstraintLayout.
        val layoutParams = findViewById<View>(R.id.selection_rectangle).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = widthOfRate
        findViewById<View>(R.id.selection_rectangle).layoutParams = layoutParams
        findViewById<View>(R.id.selection_rectangle).translationX = selectedIndex.toFloat() * widthOfRate
        visible(findViewById<View>(R.id.selection_rectangle))
    }

    fun setRates(list: List<Rate>) {
        // Clearing first makes repeated calls replace the table instead of appending to it.
        findViewById<LinearLayout>(R.id.rates_views_container).removeAllViews()
        countOfRates = list.size
        LinearLayout(context)
        val rowsCount = getRowsCount(list)
        val headers = list.map { it.title }
        val selectedRate = list.filter { it.isSelected }.getOrNull(0)
        // indexOf uses equals, which is identity for this plain class, so it finds the selected
        // object itself.
        selectedIndex = selectedRate?.run { list.indexOf(this) }
        addHeader(headers, selectedRate?.title)
        (0 until rowsCount).forEach {
            // getRowsCount has already checked the row counts, so item.rows[it] stays in range.
            // Index 0 gets the odd colour, so colours follow 1-based row numbers.
            addRow(list.map { item -> item.rows[it] }, if (it % 2 == 1) R.color.rate_bg_row_color_even else R.color.rate_bg_row_color_odd)
        }
        updateRectangle()
    }

    private fun addRow(headers: List<RateRow>, color: Int) {
        val baseLayout = LinearLayout(context)
        applyLinearLayoutContainer(baseLayout, color)
        headers.map {
            val titleTv = RateItemView(context)
            // Zero width with weight 1 gives every rate an equal share of the row.
            titleTv.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                this.weight = 1f
            }
            titleTv.title = it.title
            titleTv.setContent(it.description)
            titleTv
        }.forEach {
            baseLayout.addView(it)
        }
        findViewById<LinearLayout>(R.id.rates_views_container).addView(baseLayout)

    }

    private fun addHeader(headers: List<RateHeader>, selected: RateHeader?) {
        val baseLayout = LinearLayout(context)
        baseLayout.setBackgroundResource(R.drawable.bg_view_rates_with_padding)
        baseLayout.dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_view_ratetes)
        baseLayout.showDividers = SHOW_DIVIDER_MIDDLE
        // Passing null keeps the drawable background set above, which a colour would overwrite.
        applyLinearLayoutContainer(baseLayout, null)
        headers.map {
            val titleTv = RateHeaderView(context)
            titleTv.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                this.weight = 1f
            }
            titleTv.title = it.title
            titleTv.setText(it.price)
            // The comparison is by reference, so only the selected rate's own header is marked.
            titleTv.isSelected = (selected == it)
            titleTv
        }.forEach {
            baseLayout.addView(it)
        }
        findViewById<LinearLayout>(R.id.rates_views_container).addView(baseLayout)
    }

    private fun applyLinearLayoutContainer(baseLayout: LinearLayout,  @ColorRes colorRes: Int?) {
        baseLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        if(colorRes != null){
            baseLayout.setBackgroundResource(colorRes)
        }
    }

    /**
     * Returns the shared row count, or 0 for an empty list. Row sizes such as 4, 4, 3 throw
     * IllegalArgumentException.
     */
    private fun getRowsCount(list: List<Rate>): Int {
        var rowsCount: Int? = null
        list.forEach {
            if (rowsCount == null) {
                rowsCount = it.rows.size
            } else {
                if (rowsCount != it.rows.size) {
                    throw IllegalArgumentException("not all rates has same rows count")
                }
            }
        }
        return rowsCount ?: 0
    }

}
