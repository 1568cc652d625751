package group.deny.highlight

import android.app.Activity
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import guide.Constraints
import guide.HighlightParameter

/**
 * Runs a guide over a root view: each entry of parameters is one step, whose views are cut out of
 * a dim mask with their tips beside them. A tap on the mask goes to the next step, and after the
 * last one the guide is dismissed. A released guide shows nothing again.
 */
class HighlightImpl private constructor(private val root: ViewGroup) {

    /** The whole window of the activity. */
    constructor(activity: Activity) : this(activity.window.decorView as ViewGroup)

    /** The whole window of the fragment's activity. */
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    /** Only this view; it must be a ViewGroup, as a binding root is. */
    constructor(container: View) : this(container as ViewGroup)

    @JvmField
    val parameters: MutableList<List<HighlightParameter>> = mutableListOf()

    @JvmField
    val maskContainer = MaskContainer(root.context)

    @JvmField
    var released = false

    @JvmField
    var onDismissCallback: (() -> Unit)? = null

    private var showing = false
    private var stepIndex = -1

    init {
        maskContainer.setOnClickListener { handleClick(this) }
        maskContainer.onBackPressedCallback = { dismiss() }
    }

    /**
     * Puts the mask over the root and shows the first step once the root is laid out. A guide
     * that is already showing or was released is left as it is.
     */
    fun show() {
        if (released || showing) return
        showing = true
        root.addView(
            maskContainer,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        maskContainer.requestFocus()
        root.post { showNext() }
    }

    /** Goes to the next step, or dismisses the guide after the last one. */
    fun showNext() {
        if (released) return
        stepIndex++
        if (stepIndex >= parameters.size) {
            dismiss()
            return
        }
        maskContainer.removeAllViews()
        val areas = parameters[stepIndex].mapNotNull { parameter ->
            val target = parameter.highLightView
                ?: if (parameter.highLightViewId != -1) root.findViewById<View>(parameter.highLightViewId) else null
            target?.let { parameter to areaOf(it, parameter) }
        }
        maskContainer.updateHighlights(areas)
        for ((parameter, area) in areas) {
            showTip(parameter, area)
        }
    }

    /** Takes the mask away and reports the dismissal once; the guide can't be shown again. */
    fun dismiss() {
        if (released) return
        released = true
        showing = false
        maskContainer.removeAllViews()
        root.removeView(maskContainer)
        onDismissCallback?.invoke()
    }

    /** The view's bounds in the mask's coordinates, widened by the parameter's padding. */
    private fun areaOf(view: View, parameter: HighlightParameter): RectF {
        val rect = Rect()
        view.getDrawingRect(rect)
        root.offsetDescendantRectToMyCoords(view, rect)
        return RectF(
            rect.left - parameter.horizontalPadding,
            rect.top - parameter.verticalPadding,
            rect.right + parameter.horizontalPadding,
            rect.bottom + parameter.verticalPadding
        )
    }

    private fun showTip(parameter: HighlightParameter, area: RectF) {
        val tip = parameter.tipsView
            ?: (if (parameter.tipsViewId != -1) {
                LayoutInflater.from(root.context).inflate(parameter.tipsViewId, maskContainer, false)
            } else {
                null
            })
            ?: return
        // A tip view reused from an earlier guide is taken from its old parent first.
        (tip.parent as? ViewGroup)?.removeView(tip)
        tip.measure(
            View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.AT_MOST)
        )
        val width = tip.measuredWidth
        val height = tip.measuredHeight
        var left = area.left
        var top = area.bottom
        for (constraint in parameter.constraints) {
            when (constraint) {
                Constraints.StartToStartOfHighlight -> left = area.left
                Constraints.StartToEndOfHighlight -> left = area.right
                Constraints.EndToEndOfHighlight -> left = area.right - width
                Constraints.EndToStartOfHighlight -> left = area.left - width
                Constraints.TopToTopOfHighlight -> top = area.top
                Constraints.TopToBottomOfHighlight -> top = area.bottom
                Constraints.BottomToBottomOfHighlight -> top = area.bottom - height
                Constraints.BottomToTopOfHighlight -> top = area.top - height
            }
        }
        val offset = parameter.marginOffset
        if (offset != null) {
            left += offset.start - offset.end
            top += offset.top - offset.bottom
        }
        maskContainer.addTip(tip, left.toInt(), top.toInt())
        parameter.tipViewDisplayAnimation?.let { tip.startAnimation(it) }
    }

    companion object {
        /** A tap on the mask: the next step, or the end of the guide. */
        @JvmStatic
        fun handleClick(impl: HighlightImpl) {
            impl.showNext()
        }
    }
}
