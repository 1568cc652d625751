/*
 * An image view that turns the first touch of each gesture into a callback for a cancel area, a
 * confirm area or the rest of the view. setAreas must run before any touch, since the areas are
 * lateinit and the listener is used with !!.
 */
package app.framework.common.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class AreaClickView : AppCompatImageView {

    private var listener: Listener? = null
    private lateinit var cancelArea: RectF
    private lateinit var confirmArea: RectF

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Each array is read as left, top, right, bottom fractions and needs at least four entries;
     * {0, 0, 0.5, 0.5} is the top-left quarter.
     */
    fun setAreas(listener: Listener?, cancelArea: FloatArray, confirmArea: FloatArray) {
        this.listener = listener
        this.cancelArea = RectF(cancelArea[0], cancelArea[1], cancelArea[2], cancelArea[3])
        this.confirmArea = RectF(confirmArea[0], confirmArea[1], confirmArea[2], confirmArea[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            // Areas are given as fractions of the view size
            if (cancelArea.contains(x / width, y / height)) {
                listener!!.onCancelAreaClick()
                return true
            } else if (confirmArea.contains(x / width, y / height)) {
                listener!!.onConfirmAreaClick()
                return true
            } else {
                // The touch is reported but not consumed here; the image view's own handling gives
                // the result.
                listener!!.onOutsideClick()
            }
        }

        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    interface Listener {
        fun onCancelAreaClick()

        fun onConfirmAreaClick()

        fun onOutsideClick()
    }
}
