package app.framework.common.ui.reader.dialog.comment

import android.view.View
import guide.Constraints
import guide.HighlightParameter

internal class CommentsListDialogShowMoreTips3(
    private val highlightView: View, private val view: View
) : () -> HighlightParameter {

    /**
     * Puts the tip's top at the highlight's bottom and aligns their end edges, so the menu drops
     * below the tapped view.
     */
    override fun invoke(): HighlightParameter {
        return HighlightParameter().apply {
            highLightView = this@CommentsListDialogShowMoreTips3.highlightView
            tipsView = this@CommentsListDialogShowMoreTips3.view
            setConstraints(Constraints.TopToBottomOfHighlight + Constraints.EndToEndOfHighlight)
        }
    }
}
