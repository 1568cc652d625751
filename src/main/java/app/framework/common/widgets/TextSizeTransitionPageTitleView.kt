package app.framework.common.widgets

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import kotlin.math.sqrt

/**
 * Scales the title around its bottom-center between normalTextSize and selectedTextSize.
 * normalTextSize must be non-zero.
 */
class TextSizeTransitionPageTitleView(context: Context) : SimplePagerTitleView(context) {
    /**
     * 不带缩放
     */
    var normalTextSize: Float = 12f

    /**
     * 带缩放
     */
    var selectedTextSize: Float = 12f

    /**
     * 默认不生效
     * 仅针对FakeBold（伪粗体）
     */
    var stressIfSelected = false

    override fun onEnter(enterPercent: Float) {
        // Extra scale is (selected - normal) / normal. For 12 to 16 that is 4 / 12, about
        // 0.333, so enterPercent 1 gives 1.333, the value onSelected() sets.
        scaleX = (selectedTextSize - normalTextSize) / normalTextSize * enterPercent + 1
        scaleY = scaleX
    }

    override fun onSelected() {
        setTextColor(selectedColor)
        scaleX = (selectedTextSize - normalTextSize) / normalTextSize + 1
        scaleY = scaleX
        pivotY = measuredHeight.toFloat() // 重心改为下方
        pivotX = measuredWidth.toFloat() / 2 //水平方向居中
        if (stressIfSelected) {
            paint.isFakeBoldText = true
            invalidate()
        }
    }

    override fun onLeave(leavePercent: Float) {
        // Mirrors onEnter(): leavePercent 0 keeps the full selected scale and 1 gives 1, the value
        // onDeselected() sets.
        scaleX = 1 + (1 - leavePercent) * ((selectedTextSize - normalTextSize) / normalTextSize)
        scaleY = scaleX
    }

    override fun onDeselected() {
        setTextColor(normalColor)
        scaleX = 1f
        scaleY = 1f
        pivotY = measuredHeight.toFloat()
        pivotX = measuredWidth.toFloat() / 2
        if (stressIfSelected) {
            paint.isFakeBoldText = false
            invalidate()
        }
    }

}
