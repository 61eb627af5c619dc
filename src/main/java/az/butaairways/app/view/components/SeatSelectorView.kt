/*
 * Draws an airplane-style seat grid on a canvas and turns taps into seat selection. setSeatMap
 * stores a seat map, copies row numbers into its seats and rewrites the status of seats found in
 * the selection list. It then recomputes the row and column counts, so onMeasure sizes the view
 * and onDraw lays out one cell per seat with an empty aisle column after the first half of each
 * row. onDraw and the tap hit-test getPlaceAtLocation share the same cell geometry, so a change to
 * one formula must be mirrored in the other. A tap on an allowed seat becomes checked, the
 * listener is told and the grid is redrawn.
 */
package az.butaairways.app.view.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.Seat
import az.butaairways.app.model.data.booking.SeatMap
import az.butaairways.app.model.data.booking.SeatRow
import az.butaairways.app.repositories.bounds.params.ServiceSealParams

class SeatSelectorView constructor(context: Context, attrs: AttributeSet)
    : View(context, attrs) {

    private var placeWidth: Int = 0
    private var placeHeight: Int = 0
    private var placeBabySize: Int = 0
    private var placeMarginHorizontal = 0
    private var placeMarginVertical = 0
    private var placeCornetsRadius: Float = 0.toFloat()
    private var placeNumberTextSize: Float = 0.toFloat()
    private var shadowBlurRadius: Int = 0
    /**
     * Currently selected seat. It is public so callers can preset or clear it, but setting it from
     * outside does not redraw by itself. onDraw compares it with each seat using ==, so it relies
     * on Seat equality.
     */
    var checked: Seat? = null
    /**
     * When true, only seats whose isInfants() holds can be drawn enabled or picked.
     */
    private var isInfantsOnly: Boolean = false

    private val textPaint: Paint
    private val rowTextPaint: Paint
    private val shadowPaint: Paint
    private val placeRect = Rect()
    private val placeShadowRect = Rect()
    private val placeBabyRect = Rect()
    private val shadowRect: Rect
    private val shadowRectF: RectF
    /**
     * Pre-rendered blurred rounded rectangle, built once in init and stretched into each seat's
     * shadow cell on every draw.
     */
    private val shadowBitmap: Bitmap

    /**
     * State sets handed to placeDrawable, whose own state list decides how each looks; a leading
     * minus means the state is absent.
     */
    private val stateDisabled = intArrayOf(-android.R.attr.state_enabled)
    private val stateNormal = intArrayOf(android.R.attr.state_enabled)
    private val stateChecked = intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled)
    private val stateBegin = intArrayOf(android.R.attr.state_first, android.R.attr.state_enabled)
    private val stateLeg = intArrayOf(android.R.attr.state_middle, android.R.attr.state_enabled)

    private var placeDrawable: Drawable? = null
    private var placeBabyDrawable: Drawable? = null

    /**
     * Row and seat counts read by onMeasure and by both layout formulas; they hold the defaults
     * until updateDefaults runs.
     */
    private var lines = DEFAULT_LINES
    private var placesInLine = DEFAULT_PLACES_IN_LINE
    private var seatMap = SeatMap()

    private var changeListener: (Seat) -> Unit = {}

    init {
        placeWidth = context.resources.getDimensionPixelSize(R.dimen.place_width)
        placeHeight = context.resources.getDimensionPixelSize(R.dimen.place_height)
        placeBabySize = context.resources.getDimensionPixelSize(R.dimen.place_baby_size)
        placeMarginHorizontal = context.resources.getDimensionPixelSize(R.dimen.place_margin_horizontal)
        placeMarginVertical = context.resources.getDimensionPixelSize(R.dimen.place_margin_vertical)
        placeCornetsRadius = context.resources.getDimensionPixelSize(R.dimen.place_cornets_round).toFloat()
        placeNumberTextSize = context.resources.getDimensionPixelSize(R.dimen.place_number_text_size).toFloat()
        shadowBlurRadius = context.resources.getDimensionPixelSize(R.dimen.place_shadow_blur_radius)

        // The bitmap is enlarged by the blur radius on every side so the blur spreading past the
        // rounded rectangle is not clipped.
        shadowRect = Rect(0, 0, placeWidth + shadowBlurRadius * 2, placeHeight + shadowBlurRadius * 2)
        shadowRectF = RectF(
                placeMarginHorizontal.toFloat(),
                placeMarginVertical.toFloat(),
                placeWidth + placeMarginHorizontal.toFloat(),
                placeHeight.toFloat()
        )

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, android.R.color.white)
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            textSize = placeNumberTextSize
        }
        rowTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.colorTextHint)
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            textSize = placeNumberTextSize
        }
        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.place_shadow)
            style = Paint.Style.FILL
        }
        shadowBitmap = Bitmap.createBitmap(shadowRect.width(), shadowRect.height(), Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            shadowPaint.maskFilter = BlurMaskFilter(shadowBlurRadius.toFloat(), BlurMaskFilter.Blur.NORMAL)
            // Shifts by the blur radius so the shape sits inside the padded bitmap.
            canvas.translate(shadowBlurRadius.toFloat(), shadowBlurRadius.toFloat())
            canvas.drawRoundRect(shadowRectF, placeCornetsRadius, placeCornetsRadius, shadowPaint)
        }

        placeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_place)
        placeBabyDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_bay_place)

        // In the layout editor a sample map is built so the preview shows seats.
        if (isInEditMode) {
            initEditorParams()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until a non-empty map is set.
        if (seatMap.rowList.isEmpty())
            return

        val textLStart = (width / 2).toFloat()
        // ascent is negative and descent positive, so subtracting their average from a cell's
        // center y puts the baseline where the text looks vertically centered.
        val textLHeight = (textPaint.ascent() + textPaint.descent()) / 2
        val halfPlaceWidth = placeWidth / 2
        val halfPlaceHeight = placeHeight / 2
        // Left edge of a row that is placesInLine + 1 cells wide, the extra cell being the aisle,
        // centered in the view. Example: width 1000, placeWidth 100 and six seats give 500 - (300
        // + 50) = 150, so the row spans 150 to 850.
        val startX = width / 2 - (placesInLine * placeWidth / 2 + placeWidth / 2)

        for (h in 0 until seatMap.rowList.size) {
            val seatRow = seatMap.rowList[h]
            for (l in 0 until seatMap.rowList[h].seatList.size) {
                // seats in the right half are shifted by one place to leave the aisle
                val aisleOffset = if (l < placesInLine / 2) 0 else placeWidth
                val seat = seatMap.rowList[h].seatList[l]
                // The shadow cell grows outward by the margins, while placeRect below shrinks
                // inward by them. Continuing the example, l = 3 gets aisleOffset 100, so its cell
                // starts at 150 + 100 + 300 = 550, which leaves 450 to 550 empty.
                placeShadowRect.left = startX + aisleOffset + l * placeWidth - placeMarginHorizontal
                placeShadowRect.right = startX + aisleOffset + l * placeWidth + placeWidth + placeMarginHorizontal
                placeShadowRect.top = paddingTop + h * placeHeight - placeMarginVertical
                placeShadowRect.bottom = paddingTop + h * placeHeight + placeHeight + placeMarginVertical

                placeDrawable?.let {
                    // The order of the when matters: checked wins over leg space and priority. A
                    // seat that fails isAllowed, or that is not for infants while isInfantsOnly is
                    // set, is disabled whatever else holds.
                    it.state = if (seat.isAllowed() && (!isInfantsOnly || seat.isInfants())) {
                        when {
                            seat == checked -> stateChecked
                            seat.isLegSpace() -> stateLeg
                            seat.isPriority() -> stateBegin
                            else -> stateNormal
                        }
                    } else {
                        stateDisabled
                    }
                }

                placeRect.left = startX + aisleOffset + l * placeWidth + placeMarginHorizontal
                placeRect.right = startX + aisleOffset + (l + 1) * placeWidth - placeMarginHorizontal
                placeRect.top = paddingTop + h * placeHeight + placeMarginVertical
                placeRect.bottom = paddingTop + h * placeHeight + placeHeight - placeMarginVertical

                // The one shared drawable gets a new state and new bounds for every seat, even for
                // seats that are not drawn.
                placeDrawable?.bounds = placeRect

                // Seats failing isDraw leave their cell blank, but the row number and the checked
                // label below are still drawn.
                if (seat.isDraw() ){
                    canvas.drawBitmap(shadowBitmap, null, placeShadowRect, shadowPaint)
                    placeDrawable?.draw(canvas)

                    // The infant icon is left off the checked seat so the row-seat label can show
                    // there.
                    if (seat.isInfants() && seat != checked) {
                        // Centers a placeBabySize square inside placeRect.
                        placeBabyRect.left = placeRect.left + (placeRect.right - placeRect.left) / 2 - placeBabySize / 2
                        placeBabyRect.right = placeRect.left + (placeRect.right - placeRect.left) / 2 + placeBabySize / 2
                        placeBabyRect.top = placeRect.top + (placeRect.bottom - placeRect.top) / 2 - placeBabySize / 2
                        placeBabyRect.bottom = placeRect.top + (placeRect.bottom - placeRect.top) / 2 + placeBabySize / 2

                        placeBabyDrawable?.bounds = placeBabyRect
                        placeBabyDrawable?.draw(canvas)
                    }
                }

                // The row number is drawn at the view's horizontal center, which falls in the
                // aisle column. It is drawn once for each seat of the row, at the same spot each
                // time.
                canvas.drawText(seatRow.rowNumber.toString(), textLStart, paddingTop + h * placeHeight + halfPlaceHeight - textLHeight, rowTextPaint)

                if (seat == checked) {
                    // The checked seat's label is filled from pattern_row_seat with the row and
                    // seat number and centered on that seat's cell, aisle shift included.
                    canvas.drawText(
                            context.getString(R.string.pattern_row_seat, seatRow.rowNumber, seat.seatNumber),
                            startX + l * placeWidth + halfPlaceWidth + aisleOffset.toFloat(),
                            paddingTop + h * placeHeight + halfPlaceHeight - textLHeight,
                            textPaint
                    )
                }


            }

        }
    }

    /**
     * An empty map is ignored and the previous one stays. The passed seats are changed in place:
     * each gets its row's number, and any seat matched by isSelectedSeat against selectedList has
     * its status overwritten with "2".
     */
    fun setSeatMap(seatMap: SeatMap, selectedList:  MutableList<ServiceSealParams>, infantsOnly: Boolean= false) {
        if (seatMap.rowList.isEmpty())
            return

        seatMap.rowList.forEach { row ->
            row.seatList.forEach { seat ->
                seat.rowNumber = row.rowNumber
                if(seat.isSelectedSeat(selectedList))
                   seat.seatAvailabilityStatus = "2"
            }
        }
        this.seatMap = seatMap
        this.isInfantsOnly = infantsOnly
        // updateDefaults must run before requestLayout because onMeasure reads the new counts;
        // invalidate then repaints with them.
        updateDefaults()
        requestLayout()
        invalidate()
    }



    fun setOnChangeListener(listener: (Seat) -> Unit) {
        this.changeListener = listener
    }

    /**
     * Requires a non-empty rowList, which both callers ensure. The column count comes from the
     * first row only, and that count drives the width, the aisle split and hit-testing.
     */
    private fun updateDefaults() {
        lines = seatMap.rowList.size
        placesInLine = seatMap.rowList[0].seatList.size
    }

    /**
     * Inverts onDraw's geometry. With width 1000, placeWidth 100 and six seats, halfRowWidth is
     * 350, leftBound 150 and centerX 500, so x between 450 and 550 is aisle and returns null. x =
     * 600 gives aisleOffset 100 and column (600 - 150 - 100) / 100 = 3. Hits use the whole cell,
     * margins included.
     */
    private fun getPlaceAtLocation(mX: Int, mY: Int) : Seat? {
        val halfRowWidth = placesInLine * placeWidth / 2 + placeWidth / 2
        val leftBound = width / 2 - halfRowWidth
        val centerX = leftBound + placesInLine / 2 * placeWidth + placeWidth / 2
        // A tap outside the row, inside the aisle or in the vertical padding yields no seat.
        return if ((mX < leftBound || mX > width / 2 + halfRowWidth) || (mX > centerX - placeWidth / 2 && mX < centerX + placeWidth / 2) || mY < paddingTop || mY > height - paddingBottom) {
            null
        } else {
            val seat: Seat
            val aisleOffset = if (mX > centerX) placeWidth else 0
            val rowNum = (mY - paddingTop) / placeHeight
            val colNum = (mX - (width / 2 - halfRowWidth) - aisleOffset) / placeWidth
            // getOrNull returns null for taps below the last row or past a short row instead of
            // throwing.
            seat = seatMap.rowList.getOrNull(rowNum)?.seatList?.getOrNull(colNum) ?: return null
            // Applies the same enable rule as onDraw: infant-only filtering first, then isAllowed.
            if(!isInfantsOnly || (isInfantsOnly && seat.isInfants()))
                if (seat.isAllowed() ) seat else null
            else null
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is one cell more than the seat count to make room for the aisle; resolveSize lets
        // the parent's spec cap or override both values.
        val desiredHeight = placeHeight * lines + paddingTop + paddingBottom
        setMeasuredDimension(
                View.resolveSize(placesInLine * placeWidth + placeWidth + paddingStart + paddingEnd, widthMeasureSpec),
                View.resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    /**
     * Calls the base so click listeners and accessibility events still fire, then reports the
     * click as handled.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val mX = (ev.x + 0.5f).toInt() // +0.5 для точного округления
        val mY = (ev.y + 0.5f).toInt()
        // Returning true for every event keeps the gesture coming to this view, so ACTION_UP
        // arrives. Selection happens only on release, and a tap that hits no selectable seat
        // leaves checked unchanged. Tapping the checked seat again calls the listener again.
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                val seat = getPlaceAtLocation(mX, mY)
                if (seat != null) {
                    checked = seat
                    changeListener(seat)
                    performClick()
                    invalidate()
                }
            }
            // Cancel only repaints; nothing is selected.
            MotionEvent.ACTION_CANCEL -> invalidate()
        }
        return true
    }

    /**
     * Editor-only sample: fills the current seatMap with 8 rows of 4 seats, sets fixed status and
     * characteristic values on some of them, then refreshes the counts.
     */
    private fun initEditorParams() {
        with(seatMap) {
            rowList = Array(8) {
                SeatRow().apply {
                    rowNumber = it + 1

                    seatList = Array(4) {
                        with(Seat()) {
                            seatNumber = Seat.SEATS_SAMPLE[it]
                            rowNumber = this@apply.rowNumber
                            if(rowNumber == 1)
                            seatCharacteristic = arrayOf("18")
                            if(rowNumber == 4 && it == 4)
                                this@SeatSelectorView.checked = this

                            if(rowNumber == 4 &&  it in 0..3 || rowNumber == 5 && it == 5 || rowNumber == 1 && it == 2)
                                seatAvailabilityStatus = "16" else seatAvailabilityStatus = "1"
                         if(rowNumber == 5)   seatCharacteristic = arrayOf("32")
                            if(rowNumber == 2 && it == 2 || rowNumber == 1 && it == 3 || rowNumber == 5 && it == 2
                            || rowNumber == 4 && it == 3) seatCharacteristic = arrayOf("75")
                            this
                        }
                    }
                }
            }
        }
        updateDefaults()
    }

    companion object {
        const val DEFAULT_LINES = 7
        const val DEFAULT_PLACES_IN_LINE = 6
    }
}
