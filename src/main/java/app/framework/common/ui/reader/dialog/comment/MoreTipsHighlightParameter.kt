/*
 * Builds the highlight settings for the comment tip. Each call returns a fresh parameter that
 * highlights the tapped view and attaches the tip view with TopToBottomOfHighlight plus
 * EndToEndOfHighlight constraints.
 */
package app.framework.common.ui.reader.dialog.comment

import android.view.View
import guide.Constraints
import guide.HighlightParameter

internal class MoreTipsHighlightParameter(
    private val highlightView: View, private val view: View
) : () -> HighlightParameter {

    override fun invoke(): HighlightParameter {
        return HighlightParameter().apply {
            highLightView = this@MoreTipsHighlightParameter.highlightView
            tipsView = this@MoreTipsHighlightParameter.view
            setConstraints(Constraints.TopToBottomOfHighlight + Constraints.EndToEndOfHighlight)
        }
    }
}
