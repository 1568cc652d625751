/*
 * Adds 13 dp of empty space to the left and right of each item, so neighbouring items in a
 * horizontal list sit 26 dp apart.
 */
package checkin

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.shape.DimenUtil

class HorizontalSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // set replaces whatever offsets the super call produced.
        outRect.set(DimenUtil.dpToPx(13), 0, DimenUtil.dpToPx(13), 0)
    }
}
