/*
 * Gives every item of the tag book list 20dp side margins and a 15dp bottom gap, and adds 15dp
 * above the first item only while the fragment's filter group is not visible.
 */
package app.framework.common.ui.home.tag

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.shape.DimenUtil

class TagBookListSpacingDecoration(val fragment: TagBookListFragment) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // A view that is being removed gets NO_POSITION (-1), so it never takes the top gap.
        val childPosition: Int = parent.getChildAdapterPosition(view)

        if (childPosition == 0 && fragment.mBinding.filterGroup.visibility != View.VISIBLE) {
            outRect.top = DimenUtil.dpToPx(15)
        }
        outRect.bottom = DimenUtil.dpToPx(15)
        outRect.left = DimenUtil.dpToPx(20)
        outRect.right = DimenUtil.dpToPx(20)
    }
}
