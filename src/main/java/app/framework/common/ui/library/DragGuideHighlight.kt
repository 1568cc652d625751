/*
 * Builds the highlight options for the drag guide step. The wrapped view is highlighted, and the
 * drag long-click guide layout is placed below it, aligned to its start edge, with fixed dp
 * paddings and offset. View.dragGuideStep wraps the receiver in a Ref and builds the options at
 * once.
 */
package app.framework.common.ui.library

import android.view.View
import com.storyteller.app.R
import app.shape.DimenUtil
import group.deny.highlight.shape.RectShape
import guide.Constraints
import guide.HighlightParameter as HighlightOptions
import guide.MarginOffset as Margin
import kotlin.jvm.internal.Ref
import app.ui.DimenUtils

/**
 * Drag guide highlight supplier.
 * Highlights the lighter view with the drag guide layout.
 */
private class DragGuideHighlight(
    private val lighterView: Ref.ObjectRef<View>
) : Function0<HighlightOptions> {

    override fun invoke(): HighlightOptions {
        return HighlightOptions().apply {
            // The Ref's element is read when the options are built, so the view that dragGuideStep
            // stored is the one highlighted.
            this.highLightView = lighterView.element
            this.tipsViewId = R.layout.layout_library_drag_long_click_guide
            this.shape = RectShape(
                DimenUtils.dpToPx(8.0f),
                DimenUtils.dpToPx(8.0f),
                0.0f
            )
            this.horizontalPadding = DimenUtils.dpToPx(2.5f)
            this.verticalPadding = DimenUtils.dpToPx(1.5f)
            // The list is cleared first so that only the constraints added next apply, whatever
            // defaults the options start with.
            this.constraints.clear()
            this.constraints.addAll(Constraints.TopToBottomOfHighlight.plus(Constraints.StartToStartOfHighlight))
            this.marginOffset = Margin(DimenUtil.dp(4), 0, 13)
        }
    }
}

/** The drag guide's step for this view, as LibraryFragmentRunnable shows it in manage mode. */
internal fun View.dragGuideStep(): HighlightOptions =
    DragGuideHighlight(Ref.ObjectRef<View>().also { it.element = this }).invoke()
