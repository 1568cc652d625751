/*
 * Epoxy model for the heading above the SKU list in the dialog. It always sets the fixed title. It
 * shows the "up to" line only when upPercent is above zero, and adds the top-up-first note after a
 * space when showTopUpFirst is set.
 */
package app.framework.common.ui.payment.epoxy_models

import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.storyteller.app.R
import app.ui.binding.UpInfoBinding

abstract class PaymentSkuListTitleDialogItem : ViewBindingEpoxyModelWithHolder<UpInfoBinding>() {

    @JvmField
    var upPercent: Int = 0

    @JvmField
    var showTopUpFirst: Boolean = false

    override fun UpInfoBinding.bind() {
        if (upPercent > 0) {
            upDesc.isVisible = true
            var upToDesc = root.resources.getString(R.string.payment_sku_list_up_to, upPercent)
            if (showTopUpFirst) {
                upToDesc = upToDesc + " " + root.resources.getString(R.string.payment_sku_list_top_up_first)
            }
            upDesc.text = upToDesc
        } else {
            // Zero or a negative percent collapses the line entirely.
            upDesc.isGone = true
        }
        title.text = root.resources.getString(R.string.payment_skus_title)
    }
}
