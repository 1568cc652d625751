/*
 * Spaces the premium list rows: every row gets 15dp left and right insets and a 5dp bottom gap,
 * and only the row at adapter position 0 also gets a 10dp top gap.
 */
package app.framework.common.ui.payment.premium

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.DimenUtils.dpToPxInt

class PremiumItemDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val outerMarginH = dpToPxInt(15)
        // Views being removed report NO_POSITION (-1), so they take the else branch and get no top
        // gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top  = dpToPxInt(10)
        }else {
            outRect.top  = 0
        }
        outRect.left = outerMarginH
        outRect.right = outerMarginH
        outRect.bottom = dpToPxInt(5)
    }
}
