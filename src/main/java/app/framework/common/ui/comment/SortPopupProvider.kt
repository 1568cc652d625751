/*
 * Builds the HighlightParameter for the sort popup that CommentFragment opens from its sort row.
 * It inflates a list layout and fills it with two tabs, liked then latest. The tab matching
 * fragment.sortType is colored as active, and each tab gets a SortPopupClickListener. The popup is
 * anchored below the sort row, aligned to its end.
 */
package app.framework.common.ui.comment

import android.widget.LinearLayout
import android.widget.TextView
import com.storyteller.app.R
import app.shape.DimenUtil
import guide.Constraints
import guide.HighlightParameter
import guide.MarginOffset

internal class SortPopupProvider(private val fragment: CommentFragment) : () -> HighlightParameter {

    override fun invoke(): HighlightParameter {
        val parameter = HighlightParameter()
        parameter.highLightView = fragment.binding!!.sortRightLl
        // Order matters: index 0 stands for sortType 1 (liked) and index 1 for sortType 0
        // (latest). The color checks below rely on this.
        val tabs = listOf(
            fragment.resources.getString(R.string.comment_liked),
            fragment.resources.getString(R.string.comment_latest)
        )
        val contentView = fragment.layoutInflater.inflate(R.layout.ranking_pop_select_right, null)
        val container: LinearLayout? = contentView.findViewById(R.id.ranking_pop_view)
        // If the list view is missing, the popup still shows the inflated layout, just without
        // tabs.
        if (container != null) {
            container.removeAllViews()
            tabs.forEachIndexed { index, data ->
                val view = fragment.layoutInflater
                    .inflate(R.layout.ranking_pop_item_tab, container, false) as TextView
                // The last tab gets 20dp bottom padding instead of 10dp, leaving extra space under
                // the list.
                if (index == tabs.size - 1) {
                    view.setPadding(0, DimenUtil.dp(10), 0, DimenUtil.dp(20))
                } else {
                    view.setPadding(0, DimenUtil.dp(10), 0, DimenUtil.dp(10))
                }
                view.text = data

                // With sortType 1 the first tab gets the accent color, and with 0 the second does.
                // Any other value leaves both tabs with the layout's own text color.
                if (fragment.sortType == 1) {
                    when (index) {
                        0 -> {
                            view.setTextColor(fragment.getSortTextColor(true))
                        }
                        else -> {
                            view.setTextColor(fragment.getSortTextColor(false))
                        }
                    }
                }

                if (fragment.sortType == 0) {
                    when (index) {
                        0 -> {
                            view.setTextColor(fragment.getSortTextColor(false))
                        }
                        else -> {
                            view.setTextColor(fragment.getSortTextColor(true))
                        }
                    }
                }
                view.setOnClickListener(SortPopupClickListener(container, tabs, fragment, container))

                container.addView(view)
            }
        }
        parameter.tipsView = contentView
        // The popup's top sits at the sort row's bottom, and their end edges line up.
        val constraints = Constraints.TopToBottomOfHighlight.plus(Constraints.EndToEndOfHighlight)
        parameter.constraints.clear()
        parameter.constraints.addAll(constraints)
        // Only the top offset is set: the list opens 13dp below the sort row.
        parameter.marginOffset = MarginOffset(top = DimenUtil.dp(13))
        return parameter
    }
}
