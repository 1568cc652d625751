/*
 * Draws a horizontal bar split into maxProgress equal segments and fills the first progress of
 * them, with progress counted from 1. A horizontal move past the touch slop starts a drag that
 * takes the gesture from the parent and moves progress one segment at a time, and lifting the
 * finger commits the value. setProgress clamps the value, redraws and reports each real change to
 * onProgressChanged, while onProgressCommitted fires only on release. The starting max, progress,
 * colours, corner radius and divider width come from XML attributes.
 */
package elritix.io.component.widget.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import com.storyteller.app.R

class SegmentSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {
    /**
     * Distance a finger must travel sideways before a move counts as a drag rather than a tap.
     */
    private val touchSlop: Int
    private var downX = 0f
    private var downY = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var maxProgress = 5
    private var progress = 1
    private var progressBackgroundColor = Color.GRAY
    private var progressColor = Color.WHITE
    private var segmentDividerColor = Color.LTGRAY
    private var rect = RectF()

    private var radius = 0
    private var segmentPadding = 0
    private var listener: OnSeekListener? = null
    /**
     * Moves from IDLE to DRAGGING during a qualifying move and returns to IDLE on release or any
     * other action.
     */
    private var touchState = TOUCH_STATE_IDLE

    /**
     * onProgressChanged can fire many times during one drag; onProgressCommitted fires once when
     * the finger lifts.
     */
    abstract class OnSeekListener {
        abstract fun onProgressChanged(progress: Int)
        abstract fun onProgressCommitted(progress: Int)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.xfermode = null
        paint.color = progressBackgroundColor
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        // Fill width example: width 500, maxProgress 5, progress 2 gives a fill 200 px wide.
        rect.set(0f, 0f, width.toFloat() / maxProgress * progress, height.toFloat())
        paint.color = progressColor
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        paint.color = segmentDividerColor
        for (i in 1 until maxProgress) {
            // Centres a divider on each inner boundary, using integer halving of segmentPadding:
            // with width 500, maxProgress 5, padding 6 and i = 1, it spans 97 to 103.
            val left = width.toFloat() / maxProgress * i - segmentPadding / 2
            canvas.drawRect(left, 0f, left + segmentPadding, height.toFloat(), paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // Returning true on down makes the view receive the following move and up events.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchState == TOUCH_STATE_IDLE) {
                    val offsetX = abs(event.x - downX)
                    val offsetY = abs(event.y - downY)
                    // Only a move that is mostly horizontal starts a drag, so a vertical gesture
                    // stays with the parent.
                    if (offsetX > touchSlop && offsetX > offsetY) {
                        touchState = TOUCH_STATE_DRAGGING
                        // Keeps a scrolling parent from taking the gesture partway through the
                        // drag.
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
                if (touchState == TOUCH_STATE_DRAGGING) {
                    // Maps x to a 1-based segment, where width / maxProgress is integer division:
                    // with width 500 and maxProgress 5, x = 250 gives 250 / 100 + 1 = 3.
                    val newProgress = (event.x / (width / maxProgress)).toInt() + 1
                    if (newProgress != progress) {
                        setProgress(newProgress)
                    }
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                val newProgress = (event.x / (width / maxProgress)).toInt() + 1
                if (newProgress != progress || touchState == TOUCH_STATE_DRAGGING) {
                    setProgress(newProgress)
                    // Commits when this release moves progress to a new value or ends a drag.
                    listener?.onProgressCommitted(progress)
                }
                touchState = TOUCH_STATE_IDLE
                parent.requestDisallowInterceptTouchEvent(false)
                return true
            }
            else -> {
                // Cancel and other actions reset the drag and give touch control back to the
                // parent; these, and moves before a drag starts, return false.
                touchState = TOUCH_STATE_IDLE
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    /**
     * Also called from touch handling; the listener is told only when the clamped value differs
     * from the current one.
     */
    fun setProgress(newProgress: Int) {
        // Clamps to the 1-based segments, so an x past either edge lands on 1 or maxProgress.
        val p = min(max(newProgress, 1), maxProgress)
        if (p != progress) {
            progress = p
            // postInvalidate lets the redraw be requested from any thread.
            postInvalidate()
            listener?.onProgressChanged(progress)
        }
    }

    fun getProgress() = progress

    fun getProgressMax() = maxProgress

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setOnSeekListener(listener: OnSeekListener) {
        this.listener = listener
    }

    // Colours set from code after inflation (the reader's settings panel); the next draw uses them.
    fun setProgressColor(color: Int) {
        progressColor = color
    }

    fun setProgressBackgroundColor(color: Int) {
        progressBackgroundColor = color
    }

    fun setSegmentDividerColor(color: Int) {
        segmentDividerColor = color
    }

    init {
        paint.style = Paint.Style.FILL
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.SegmentSeekBar, 0, 0
        )
        maxProgress = attributes.getInt(R.styleable.SegmentSeekBar_android_max, 5)
        // Floored at 1 so at least one segment is filled from the start.
        progress = max(
            1,
            attributes.getInt(R.styleable.SegmentSeekBar_android_progress, 1)
        )
        progressBackgroundColor = attributes.getColor(
            R.styleable.SegmentSeekBar_cpt_progressBackgroundColor,
            Color.GRAY
        )
        radius = attributes.getDimensionPixelSize(
            R.styleable.SegmentSeekBar_cpt_radius, 0
        )
        progressColor = attributes.getColor(
            R.styleable.SegmentSeekBar_cpt_progressColor,
            Color.WHITE
        )
        segmentDividerColor = attributes.getColor(
            R.styleable.SegmentSeekBar_cpt_segmentDividerColor,
            Color.LTGRAY
        )
        segmentPadding = attributes.getDimensionPixelSize(
            R.styleable.SegmentSeekBar_cpt_segmentPadding, 0
        )
        // Frees the attribute array, so it must come after the last value is read.
        attributes.recycle()
    }

    companion object {
        const val TOUCH_STATE_IDLE = 0
        const val TOUCH_STATE_DRAGGING = 1
    }
}
