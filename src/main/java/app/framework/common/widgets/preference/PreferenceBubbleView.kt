/*
 * A view that holds PreferenceUI items and handles touch gestures for them. Touches go through a
 * lazily built GestureDetector whose listener sends taps back to the view's onItemClick, and the
 * listener reports down, scroll and fling as handled. Measuring uses the exact spec size when one
 * is given. Otherwise it works from getSelectData(), which returns null here, so the spec sizes
 * are used. Drawing adds nothing beyond View's own drawing, and setData stores only non-empty
 * lists.
 */
package app.framework.common.widgets.preference

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * 显示气泡。
 */
@SuppressLint("ClickableViewAccessibility")
class PreferenceBubbleView(context: Context) : View(context) {

    /**
     * Built on the first touch. The listener keeps a reference to the view so that taps reach
     * onItemClick.
     */
    private val mDetector by lazy {
        GestureDetector(context, GestureListener(this))
    }

    private class GestureListener(private val view: PreferenceBubbleView)
        : GestureDetector.OnGestureListener {

        /**
         * Returning true claims the gesture, so the detector keeps receiving the move and up
         * events that follow.
         */
        override fun onDown(event: MotionEvent?): Boolean {
            return true
        }

        override fun onShowPress(e: MotionEvent?) {

        }

        /**
         * A null event returns false. Otherwise onItemClick decides whether the tap is consumed,
         * and it returns true for any point.
         */
        override fun onSingleTapUp(event: MotionEvent?): Boolean {
            if (event == null) return false
            if (view.onItemClick(event.x, event.y)) {
                //拦截点击了生效的元素
                return true
            }
            return false
        }

        override fun onFling(event: MotionEvent?, event1: MotionEvent?, p2: Float, p3: Float): Boolean {
            return true
        }

        override fun onScroll(event: MotionEvent?, event1: MotionEvent?, p2: Float, p3: Float): Boolean {
            return true
        }

        override fun onLongPress(event: MotionEvent?) {
        }

    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The detector's result is returned unchanged, so a touch counts as handled whenever the
        // listener callback that fires reports true, as onDown always does.
        return mDetector.onTouchEvent(event)
    }

    /**
     * When the width mode is AT_MOST or UNSPECIFIED, a null selection falls back to the spec size.
     * A non-null list instead sums item widths, each truncated to Int; for example, 10.7 and 20.2
     * give 10 + 20 = 30.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val width: Int
        val height: Int
        var totalWidth = 0
        //计算自身宽高
        if (widthMode == MeasureSpec.EXACTLY) {
            //外部指定了宽
            width = widthSize
        } else {
            //需要计算内部内容后再确定
            if (getSelectData() == null) {
                //先初始化成父layout的size
                width = widthSize
            } else {
                //根据data计算
                if (!getSelectData()!!.isNullOrEmpty()) {
                    for (dataUi in getSelectData()!!) {
                        totalWidth += dataUi.width.toInt()
                    }
                }
                width = totalWidth
            }
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            //外部指定了高
            height = heightSize
        } else {
            //内部计算高
            if (getSelectData() == null) {
                //没有内容时使用父layout的size
                height = heightSize
            } else {
                // A non-null selection gives zero height unless the height spec is EXACTLY.
                height = 0
            }
        }
        val widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        // Only these width and height values are applied as the measured size.
        setMeasuredDimension(width, height)
    }

    /**
     * 把数据注入进来。
     */
    private var data: List<PreferenceUI>? = null
    /**
     * An empty list is ignored and any earlier data is kept.
     */
    fun setData(data: List<PreferenceUI>) {
        if (data.isNotEmpty()) {
            this.data = data
            data[0].height
        }
    }

    /**
     * 返回生效的所有的data
     */
    fun getSelectData(): List<PreferenceUI>? {
        // Always null, so onMeasure takes the spec sizes in every mode.
        return null
    }

    fun onItemClick(x: Float, y: Float): Boolean {
        return true
    }

    companion object{
        const val NO_SELECTION_INDEX = 0
    }

}
