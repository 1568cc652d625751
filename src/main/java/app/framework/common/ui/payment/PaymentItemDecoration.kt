/*
 * Sets the spacing around each row of the payment list from the type of Epoxy model bound at that
 * adapter position. Banners, hints, headers and the footer get fixed dp margins, and sku items
 * form two columns that split their shared gap between neighbours. Group models get no offset, and
 * any other model gets a default margin. Rows with no model, or lists whose adapter is not an
 * EpoxyControllerAdapter, get an empty rect.
 */
package app.framework.common.ui.payment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.payment.epoxy_models.PaymentBannerModel_
import app.framework.common.ui.payment.epoxy_models.PaymentFooterModel_
import app.framework.common.ui.payment.epoxy_models.PaymentHeaderModel
import app.framework.common.ui.payment.epoxy_models.PaymentHintModel
import app.framework.common.ui.payment.epoxy_models.PaymentSkuItemModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.GroupModel
import app.shape.DimenUtil.dp2px
import app.ui.DimenUtils.dpToPx as dpToPxFloat

class PaymentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // getChildAdapterPosition returns -1 for views that are being removed or are not yet
        // bound, so those rows keep the zero offsets set by super.
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        (parent.adapter as? EpoxyControllerAdapter)?.getModelAtPosition(position)?.let {
            when (it) {
                is PaymentBannerModel_ -> {
                    outRect.top = dp2px(10)
                    outRect.bottom = dp2px(4)
                    outRect.left = dp2px(20)
                    outRect.right = dp2px(20)
                }
                is PaymentSkuItemModel -> {
                    // Even items sit in the left column, odd items in the right one.
                    if (it.realIndex % 2 == 0) {
                        // Each inner side gets about 5.5dp, so two neighbouring items sit about
                        // 11dp apart, while the outer sides get 20dp to match the banner's side
                        // margins.
                        outRect.set(dp2px(20), dp2px(8), com.bumptech.glide.f_2.v(dpToPxFloat(5.5f)), dp2px(0))
                    } else {
                        outRect.set(com.bumptech.glide.f_2.v(dpToPxFloat(5.5f)), dp2px(8), dp2px(20), dp2px(0))
                    }
                }
                is GroupModel -> {
                    // A group takes no space around itself.
                    outRect.setEmpty()
                }
                is PaymentHintModel -> {
                    outRect.top = dp2px(14)
                    outRect.left = dp2px(24)
                    outRect.right = dp2px(24)
                    outRect.bottom = dp2px(14)
                }
                is PaymentHeaderModel -> {
                    outRect.top = dp2px(16)
                    outRect.left = dp2px(24)
                    outRect.right = dp2px(24)
                    outRect.bottom = dp2px(10)
                }
                is PaymentFooterModel_ -> {
                    outRect.set(dp2px(20), dp2px(24), dp2px(20), dp2px(16))
                }
                else -> {
                    // Any model type not listed above gets 24dp on both sides, 10dp at the top and
                    // 16dp at the bottom.
                    outRect.top = dp2px(10)
                    outRect.left = dp2px(24)
                    outRect.right = dp2px(24)
                    outRect.bottom = dp2px(16)
                }
            }
        } ?: kotlin.run { outRect.setEmpty() }
    }
}
