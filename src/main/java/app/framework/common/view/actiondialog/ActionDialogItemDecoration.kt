/*
 * Gives every RecyclerView item 8dp of space on its left and right, so neighbouring items sit 16dp
 * apart; top and bottom keep the base class's values.
 */
package app.framework.common.view.actiondialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.DimenUtils

class ActionDialogItemDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        outRect.right = DimenUtils.dpToPxInt(8)
        outRect.left = DimenUtils.dpToPxInt(8)
    }
}
