/*
 * Paints one rectangle the size of the view with a linear gradient that runs from transparent to
 * gradientEnd toward a bottom corner. The direction comes from an orientation (Gravity.END, or any
 * other value for the left side) and an angle in degrees, both fixed at construction. onLayout
 * resizes the rectangle and rebuilds the shader, and onDraw only draws it with that paint.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import az.butaairways.app.R

class GradientView: View {

    private val angleRadians: Double
    val orientation: Int
    //Paint content
    private val paint = Paint()
    //Drawing rect
    private var rect = Rect(0, 0, 0, 0)
    //Gradient colors
    private val colorStart: Int
    private val colorEnd: Int

    constructor(context: Context) : this(context, Gravity.START, 70.0)

    constructor(context: Context, orientation: Int, angle: Double) : super(context) {
        this.orientation = orientation
        this.angleRadians = Math.toRadians(angle)
        colorStart = ContextCompat.getColor(context, android.R.color.transparent)
        colorEnd = ContextCompat.getColor(context, R.color.gradientEnd)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    private fun createShader(): Shader {
        // The gradient length is half of bottom, the view's bottom edge in its parent. For
        // example, angle 70 and h 100 give xDiff ≈ 34.2 and yDiff ≈ 94.0, so a non-END gradient
        // runs from (34.2, height − 94.0) to (0, height). CLAMP keeps the end colours past both
        // points.
        val h = bottom / 2
        val xDiff = (h * Math.cos(angleRadians)).toFloat()
        val yDiff = (h * Math.sin(angleRadians)).toFloat()
        return when(orientation){
            Gravity.END -> LinearGradient(
                            width - xDiff,
                            height - yDiff,
                            width.toFloat(),
                            height.toFloat(),
                            colorStart,
                            colorEnd,
                            Shader.TileMode.CLAMP
                            )
            else -> LinearGradient(
                            xDiff,
                            height - yDiff,
                            0f,
                            height.toFloat(),
                            colorStart,
                            colorEnd,
                            Shader.TileMode.CLAMP)
        }
    }


    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(rect, paint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        //update size
        this@GradientView.rect.right = right - left
        this@GradientView.rect.bottom = bottom - top
        //rebuild shader
        this@GradientView.paint.shader = createShader()
    }


}
