package app.framework.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays its children out left to right and wraps them onto new lines, but shows at most
 * [MAX_LINES] lines: a child that would start a line past the limit is not laid out, so a row of
 * tags never grows the item it sits in.
 */
class LineLimitFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight

        var lines = 0
        var lineWidth = 0
        var lineHeight = 0
        var usedWidth = 0
        var usedHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (lines == 0 || lineWidth + child.measuredWidth > maxWidth) {
                if (lines == MAX_LINES) break
                usedHeight += lineHeight
                lines++
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += child.measuredWidth
            lineHeight = maxOf(lineHeight, child.measuredHeight)
            usedWidth = maxOf(usedWidth, lineWidth)
        }
        usedHeight += lineHeight

        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(usedHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var lines = 0
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        var full = false
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (full || lines == 0 || x + child.measuredWidth > maxRight) {
                if (full || lines == MAX_LINES) {
                    // Past the last line, as in onMeasure: this child and the rest get no room.
                    full = true
                    child.layout(0, 0, 0, 0)
                    continue
                }
                if (lines > 0) {
                    x = paddingLeft
                    y += lineHeight
                }
                lines++
                lineHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }

    companion object {
        const val MAX_LINES = 1
    }
}
