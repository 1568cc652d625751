/*
 * Adds horizontal gaps around payment channel cells, with 20dp margins at both ends of the row and
 * an 8dp gap below every cell.
 */
package app.framework.common.ui.payment.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.book.model.PaymentChannel
import util.dpToPx

class ChannelSpacingDecoration(private val channels: List<PaymentChannel>) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        when (pos) {
            0 -> outRect.left = 20.dpToPx()
            else -> outRect.left = 14.dpToPx()
        }

        // Only the last index gets a right margin. With one channel, position 0 gets 20dp on both
        // sides.
        when (pos) {
            channels.size - 1 -> outRect.right = 20.dpToPx()
        }

        outRect.bottom = 8.dpToPx()
    }
}
