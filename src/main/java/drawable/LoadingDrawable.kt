/*
 * Turns a 270-degree stroked arc once per second for as long as it runs. The animator updates the
 * shared start angle and invalidates, and draw() paints the arc from that angle. Colour comes from
 * the ColorStateList through state changes.
 */
package drawable

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * A spinner: an arc in the given colour that turns round the drawable's centre while running.
 */
class LoadingDrawable(private val color: ColorStateList) : Drawable(), Animatable {
    /**
     * Starts in the list's default colour; onStateChange replaces it when the drawable's state
     * selects another.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = this@LoadingDrawable.color.defaultColor
    }
    private val arc = RectF()
    private var angle = 0f

    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidateSelf()
        }
    }

    val running: Boolean
        get() = animator.isRunning

    override fun isRunning(): Boolean = running

    override fun start() {
        animator.start()
    }

    override fun stop() {
        // cancel() keeps the last angle, so a stopped spinner is drawn where it halted.
        animator.cancel()
    }

    override fun isStateful(): Boolean = color.isStateful

    override fun onStateChange(state: IntArray): Boolean {
        val next = color.getColorForState(state, color.defaultColor)
        // Returning false when the colour is unchanged tells the framework no redraw is needed.
        if (next == paint.color) return false
        paint.color = next
        return true
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val size = minOf(bounds.width(), bounds.height()).toFloat()
        val stroke = size / 10f
        paint.strokeWidth = stroke
        // For 100x60 bounds, size is 60, stroke 6 and half 27, so the stroke's outer edge lies 30
        // px from the centre and fits the shorter side.
        val half = (size - stroke) / 2f
        arc.set(bounds.exactCenterX() - half, bounds.exactCenterY() - half, bounds.exactCenterX() + half, bounds.exactCenterY() + half)
        canvas.drawArc(arc, angle, 270f, false, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
