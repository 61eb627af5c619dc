/*
 * Reserves room under rows in getItemOffsets and paints the drawable into that room in onDraw.
 * Both methods ask hasDivider, so the reserved space and the drawing always agree on which rows
 * get a divider.
 */
package az.butaairways.app.view.components.decorators

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider below each row, at its intrinsic height; below the last row only when
 * drawLast is set.
 */
class DividerItemDecoration(private val divider: Drawable?, private val drawLast: Boolean = false) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider != null && hasDivider(view, parent)) outRect.bottom = divider.intrinsicHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            // The layout manager puts the bottom margin between the child and its decoration
            // inset, so the divider starts below the margin.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            // Spans the list's width inside its left and right padding.
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }

    /**
     * With five items, positions 0 to 3 get a divider and position 4 only when drawLast is set;
     * with no adapter only drawLast draws.
     */
    private fun hasDivider(view: View, parent: RecyclerView) =
        drawLast || parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1
}
