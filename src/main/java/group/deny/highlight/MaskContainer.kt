package group.deny.highlight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import guide.HighlightParameter

/**
 * The overlay a guide puts over its root: a dim layer with the highlighted views cut out, and the
 * tip views on top. With enableHighlight off nothing is cut out. With interceptBackPressed on, a
 * back press runs onBackPressedCallback instead of reaching the screen below.
 */
@SuppressLint("ViewConstructor")
class MaskContainer(context: Context) : FrameLayout(context) {

    var enableHighlight = true
    var interceptBackPressed = false
    var onBackPressedCallback: (() -> Unit)? = null

    /** The dim colour; a guide with a transparent background sets Color.TRANSPARENT. */
    var maskColor: Int = Color.parseColor("#80000000")

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val highlights = mutableListOf<Pair<HighlightParameter, RectF>>()

    init {
        setWillNotDraw(false)
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
    }

    /** Shows one step: the cut-outs are redrawn for these parameters and their areas. */
    fun updateHighlights(list: List<Pair<HighlightParameter, RectF>>) {
        highlights.clear()
        highlights.addAll(list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawColor(maskColor)
        if (enableHighlight) {
            for ((parameter, rect) in highlights) {
                val shape = parameter.shape
                shape.create(rect)
                clearPaint.maskFilter = if (shape.blurRadius > 0f) {
                    BlurMaskFilter(shape.blurRadius, BlurMaskFilter.Blur.NORMAL)
                } else {
                    null
                }
                canvas.drawPath(shape.path, clearPaint)
            }
        }
        canvas.restoreToCount(layer)
        super.onDraw(canvas)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (interceptBackPressed && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressedCallback?.invoke()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /** Adds a tip view at the given position, in this container's coordinates. */
    fun addTip(tip: View, left: Int, top: Int) {
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.leftMargin = left
        params.topMargin = top
        addView(tip, params)
    }
}
