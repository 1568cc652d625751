package app.framework.common.ui.search.result

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager

/**
 * Shows the search screen's filter panel over the activity's content. The first time the panel is
 * added to the content FrameLayout at full size; later it is only made visible again, keeping the
 * selections the panel holds (the chosen sort, filter and rank ids are the ones it shows).
 */
class FilterSearchDialog(private val fragmentManager: FragmentManager) {

    fun showFilterLayoutDialog(layout: SearchFilterLayout, sort: Int?, filter: Int?, rank: Int?) {
        if (layout.parent == null) {
            val content = (layout.context as Activity).findViewById<FrameLayout>(android.R.id.content)
            content.addView(layout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        } else {
            layout.visibility = View.VISIBLE
        }
    }
}
