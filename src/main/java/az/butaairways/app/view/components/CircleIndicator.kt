/*
 * Draws a row of outlined circular dots centered horizontally, with one dot filled to mark the
 * current page of a ViewPager. setViewPager reads the page count and current item and registers a
 * listener. onPageSelected moves the filled dot. With smoothTransition on, onPageScrolled stores
 * the page and offset so that onDraw slides a filled dot between the outlines. onMeasure sets
 * centerY, which onDraw uses.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import az.butaairways.app.R

class CircleIndicator : View {
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CircleIndicator, 0, 0)

        val color = attributes.getColor(0,
                ContextCompat.getColor(context, R.color.colorAccent))
        // smoothTransition is set only here, so the drawing mode is fixed for the life of the
        // view.
        smoothTransition = attributes.getBoolean(1, false)
        attributes.recycle()

        // The outline paint strokes every dot; the filled paint marks the selected or sliding dot.
        indicatorPaint.color = color
        indicatorPaint.style = Paint.Style.STROKE
        indicatorPaint.strokeWidth = indicatorStrokeWidth
        indicatorPaint.isAntiAlias = true

        indicatorSelectedPaint.color = color
        indicatorSelectedPaint.style = Paint.Style.FILL
        indicatorSelectedPaint.isAntiAlias = true

        // The editor preview shows five dots, since no pager is attached there.
        if(isInEditMode){
            indicatorsNumber = 5
        }
    }

    /**
     * Kotlin runs these property initializers before the secondary constructor body, so the paints
     * and sizes already exist when the constructor configures them.
     */
    private val indicatorSize = resources.getDimensionPixelSize(R.dimen.indicators_size)
    private val indicatorStrokeWidth = resources.getDimensionPixelSize(R.dimen.indicators_stroke_width).toFloat()
    private val indicatorOffset = resources.getDimensionPixelSize(R.dimen.indicators_offset).toFloat()

    /**
     * The default of 1 draws nothing, because onDraw needs at least two dots.
     */
    private var indicatorsNumber = 1

    /**
     * indicatorSelected drives the non-smooth mode; indicatorCurrent is the page left of the
     * scroll position in smooth mode.
     */
    private var indicatorSelected = 0
    private var indicatorCurrent = 0

    private var currentPositionOffset = 0f

    /**
     * 10 is used only until the first onMeasure replaces it.
     */
    private var centerY = 10f

    private val indicatorPaint = Paint()
    private val indicatorSelectedPaint = Paint()

    private var smoothTransition = false

    override fun onDraw(canvas: Canvas) {
        // With fewer than two dots nothing is drawn, but onMeasure still reserves space.
        if(indicatorsNumber < 2)
            return
        // width of all indicators
        val indicatorsWidth = indicatorsNumber * indicatorSize
        // indicator radius
        val radius = (indicatorSize - indicatorOffset * 2 ) / 2

        //cx - center of selected indicator for smooth transition
        var cx = 0f

        for (i in 0 until indicatorsNumber) {
            // center x of indicator
            val left = i * indicatorSize + indicatorSize / 2f + width / 2 - indicatorsWidth / 2

            if(i == indicatorSelected && !smoothTransition){
                // draw selected
                canvas.drawCircle(left, centerY, radius, indicatorPaint)
                // The selected dot is its outline plus a fill inset by the stroke width.
                canvas.drawCircle(left, centerY, radius - indicatorStrokeWidth, indicatorSelectedPaint)
            } else {
                // draw default indicator
                canvas.drawCircle(left, centerY, radius, indicatorPaint)
            }
            // set center of selected indicator
            if(i == indicatorCurrent && smoothTransition) cx = left
        }

        if(smoothTransition) {
            // In smooth mode no dot is filled in the loop; this one moves by a fraction of the
            // spacing. Position 1 with offset 0.5 in the example above gives 50 + 10 = 60, halfway
            // between the dots at 50 and 70.
            val l = cx + currentPositionOffset * indicatorSize
            canvas.drawCircle(l , centerY, radius - indicatorStrokeWidth, indicatorSelectedPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // Only used in UNSPECIFIED mode, where the width of all dots is added to the horizontal padding.
        val desiredWidth = paddingStart + indicatorsNumber * indicatorSize + paddingEnd
        val desiredHeight = indicatorSize + paddingTop + paddingBottom

        // AT_MOST clamps the dot row plus padding to the limit, EXACTLY keeps the given size, and
        // UNSPECIFIED uses desiredWidth. The height spec is ignored.
        if(widthMode == MeasureSpec.AT_MOST) {
            widthSize = Math.min(indicatorsNumber * indicatorSize + paddingStart + paddingEnd, widthSize)
        } else if(widthMode != MeasureSpec.EXACTLY) {
            widthSize = desiredWidth
        }

        // This is half of the full height including padding, so unequal top and bottom padding
        // does not shift the dots.
        centerY = desiredHeight / 2f

        setMeasuredDimension(widthSize, desiredHeight)
    }

    fun setViewPager(viewPage: ViewPager) {
        // A null adapter gives 0 dots, so nothing is drawn. The count is read once, and later
        // adapter changes are not picked up.
        indicatorsNumber = viewPage.adapter?.count ?: 0
        indicatorSelected = viewPage.currentItem
        viewPage.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Scroll events redraw only in smooth mode; otherwise only onPageSelected does.
                if(smoothTransition) {
                    currentPositionOffset = positionOffset
                    indicatorCurrent = position
                    this@CircleIndicator.invalidate()
                }
            }

            override fun onPageSelected(position: Int) {
                setSelectedIndicator(position)
            }
        })
        invalidate()
    }

    private fun setSelectedIndicator(i: Int){
        indicatorSelected = i
        invalidate()
    }

}
