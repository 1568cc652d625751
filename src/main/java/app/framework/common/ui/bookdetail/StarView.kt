/*
 * Draws STARS five-point star paths side by side, each grey with a coloured copy clipped to its
 * filled fraction, and turns touch x-positions into whole-star ratings. Both touch handling and
 * outside code go through the rating setter, which clamps the value and redraws. The listener
 * hears only changes made by touch.
 */
package app.framework.common.ui.bookdetail

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

/**
 * A row of [STARS] stars showing a rating from 0 to [STARS]; a partly filled star shows the
 * fraction. Touching or dragging across the row sets a whole-star rating and tells the
 * listener; a view with a click listener takes taps as clicks instead.
 */
class StarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var ratingChangeListener: ((Double) -> Unit)? = null

    /**
     * The value is clamped to 0..STARS, so 7f becomes 5f and -1f becomes 0f.
     */
    var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, STARS.toFloat())
            invalidate()
        }

    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val fullPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xFF, 0xB4, 0x00) }
    private val star = Path()

    fun setOnRatingChangeListener(listener: (Double) -> Unit) {
        ratingChangeListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each star asks for a 24dp square. At density 2 that is 48px, so the wanted width is
        // 240px plus horizontal padding, and resolveSize lets the parent's spec override it.
        val side = (24 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(
            resolveSize(side * STARS + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(side + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Disabled views and views with a click listener fall back to View's handling, so on them
        // a tap becomes a click.
        if (!isEnabled || hasOnClickListeners()) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val inner = width - paddingLeft - paddingRight
                if (inner <= 0) return true
                // The touched fraction of the inner width is rounded up. With an inner width of
                // 200px, x at 70px past the padding gives 70/200*5 = 1.75, so 2 stars; a touch
                // left of the padding clamps to 0.
                val picked = ceil((event.x - paddingLeft) / inner * STARS).coerceIn(0f, STARS.toFloat())
                // A drag reports each new value once rather than on every move event.
                if (picked != rating) {
                    rating = picked
                    ratingChangeListener?.invoke(picked.toDouble())
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        // Star size is the smaller of one-fifth of the inner width and the inner height, which
        // keeps stars square; a zero or negative size means there is nothing to draw.
        val side = minOf((width - paddingLeft - paddingRight) / STARS.toFloat(), (height - paddingTop - paddingBottom).toFloat())
        if (side <= 0f) return
        for (i in 0 until STARS) {
            val left = paddingLeft + i * side
            starPath(left + side / 2, paddingTop + side / 2, side / 2)
            canvas.drawPath(star, emptyPaint)
            // With rating 2.5, the third star (i = 2) gets fill 0.5, and its coloured copy is
            // clipped to the left half.
            val fill = (rating - i).coerceIn(0f, 1f)
            if (fill > 0f) {
                canvas.save()
                canvas.clipRect(left, paddingTop.toFloat(), left + side * fill, paddingTop + side)
                canvas.drawPath(star, fullPaint)
                canvas.restore()
            }
        }
    }

    private fun starPath(cx: Float, cy: Float, outer: Float) {
        star.reset()
        // Ten points alternate between the outer and inner radius every 36 degrees, starting
        // straight up at -90, which gives five tips; the inner radius is 40% of the outer.
        val inner = outer * 0.4f
        for (p in 0 until 10) {
            val r = if (p % 2 == 0) outer else inner
            val a = Math.toRadians(-90.0 + p * 36.0)
            val x = cx + (r * cos(a)).toFloat()
            val y = cy + (r * sin(a)).toFloat()
            if (p == 0) star.moveTo(x, y) else star.lineTo(x, y)
        }
        star.close()
    }

    companion object {
        const val STARS = 5
    }
}
