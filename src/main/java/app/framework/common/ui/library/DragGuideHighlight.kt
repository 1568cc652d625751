package app.framework.common.ui.library

import android.view.View
import com.storyteller.app.R
import app.shape.DimenUtil
import group.deny.highlight.shape.RectShape
import highlight.Constraints
import highlight.HighlightOptions
import highlight.Margin
import kotlin.jvm.internal.Ref
import app.ui.DimenUtils

/**
 * Drag guide highlight supplier.
 * Highlights the lighter view with the drag guide layout.
 */
private class DragGuideHighlight(
    private val lighterView: Ref.ObjectRef<View>
) : Function0<HighlightOptions> {

    /**
     * lighterView.element is read when this runs, so it must be assigned before the guide is
     * built.
     */
    override fun invoke(): HighlightOptions {
        return HighlightOptions().apply {
            this.highLightView = lighterView.element
            this.guideLayoutId = R.layout.layout_library_drag_long_click_guide
            this.shape = RectShape(
                DimenUtils.dpToPx(8.0f),
                DimenUtils.dpToPx(8.0f),
                0.0f
            )
            this.horizontalPadding = DimenUtils.dpToPx(2.5f)
            this.verticalPadding = DimenUtils.dpToPx(1.5f)
            // Default constraints are cleared so only Below and AlignStart apply.
            this.constraints.clear()
            this.constraints.addAll(Constraints.Below.plus(Constraints.AlignStart))
            this.margin = Margin(DimenUtil.dp(4), 0, 13)
        }
    }
}
