/*
 * Sets spacing for each row of the payment dialog's Epoxy list according to the type of model
 * bound at that position. super.getItemOffsets first sets all four offsets to zero, so any side
 * not assigned below stays at 0. SKU items get 16dp sides with a 6dp top on the first row and 2dp
 * on later rows. Group models get no spacing, the two marker types and every other model get 20dp
 * sides with their own top and bottom values.
 */
package app.framework.common.ui.payment.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.GroupModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import app.framework.common.ui.payment.epoxy_models.PaymentSkuDialogItemModel
import app.framework.common.ui.payment.epoxy_models.PaymentItemMarker
import app.framework.common.ui.payment.epoxy_models.PaymentSkuMarker
import app.shape.DimenUtil as DimensionUtils

class PaymentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, keeps the zero offsets.
        if (position < 0)
            return
        val adapter = parent.getAdapter()
        // With any adapter other than EpoxyControllerAdapter, every item gets zero offsets.
        if (adapter !is EpoxyControllerAdapter) {
            outRect.setEmpty()
            return
        }

        val epoxyModel = adapter.getModelAtPosition(position)
        // Example: a SKU item at position 0 gets top 6dp, at position 3 top 2dp; its bottom stays
        // 0 in both cases.
        if ((epoxyModel is PaymentSkuDialogItemModel)) {
            if (position == 0) {
                outRect.top = DimensionUtils.dpToPx(6)
                outRect.left = DimensionUtils.dpToPx(16)
                outRect.right = DimensionUtils.dpToPx(16)
            } else {
                outRect.top = DimensionUtils.dpToPx(2)
                outRect.left = DimensionUtils.dpToPx(16)
                outRect.right = DimensionUtils.dpToPx(16)
            }
        } else if ((epoxyModel is GroupModel)) {
            outRect.setEmpty()
        } else if (epoxyModel is PaymentItemMarker) {
            outRect.top = DimensionUtils.dpToPx(10)
            outRect.left = DimensionUtils.dpToPx(20)
            outRect.right = DimensionUtils.dpToPx(20)
            outRect.bottom = DimensionUtils.dpToPx(15)
        } else if (epoxyModel is PaymentSkuMarker) {
            outRect.top = DimensionUtils.dpToPx(16)
            outRect.left = DimensionUtils.dpToPx(20)
            outRect.right = DimensionUtils.dpToPx(20)
            outRect.bottom = DimensionUtils.dpToPx(16)
        } else {
            // Any model not matched above gets 10dp top, 20dp sides and 5dp bottom.
            outRect.top = DimensionUtils.dpToPx(10)
            outRect.left = DimensionUtils.dpToPx(20)
            outRect.right = DimensionUtils.dpToPx(20)
            outRect.bottom = DimensionUtils.dpToPx(5)
        }
    }
}
