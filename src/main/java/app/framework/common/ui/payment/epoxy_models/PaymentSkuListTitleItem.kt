/*
 * Epoxy model for the SKU list heading built on TitleDescBinding. It always sets the fixed title.
 * The desc line is shown only when upPercent is positive and then reads the "up to" text, followed
 * by a space and the top-up-first note when showTopUpFirst is true.
 */
package app.framework.common.ui.payment.epoxy_models

import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.storyteller.app.R
import app.ui.binding.TitleDescBinding

abstract class PaymentSkuListTitleItem : ViewBindingEpoxyModelWithHolder<TitleDescBinding>() {

    @JvmField
    var upPercent: Int = 0

    @JvmField
    var showTopUpFirst: Boolean = false

    override fun TitleDescBinding.bind() {
        if (upPercent > 0) {
            desc.isVisible = true
            var upToDesc = root.resources.getString(R.string.payment_sku_list_up_to, upPercent)
            if (showTopUpFirst) {
                upToDesc = upToDesc + " " + root.resources.getString(R.string.payment_sku_list_top_up_first)
            }
            desc.text = upToDesc
        } else {
            // A percent of zero or below removes the description from the layout rather than
            // leaving a blank gap.
            desc.isGone = true
        }
        title.text = root.resources.getString(R.string.payment_skus_title)

    }
}
