/*
 * Epoxy model for a voucher reward: bind sets the fixed voucher icon and writes the premium as
 * text, so a premium of 50 shows "+ 50".
 */
package app.framework.common.ui.rewards.dialog

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.storyteller.app.R
import app.ui.binding.PrizeBinding

@EpoxyModelClass
internal abstract class VoucherItem : ViewBindingEpoxyModelWithHolder<PrizeBinding>() {
    @JvmField
    public var premium  = 0
    override fun PrizeBinding.bind() {
        ivPrizeIcon.setImageResource(R.drawable.ic_mine_voucher)
        premium.run {
            tvPrizeNum.text = "+ $premium"
        }

    }
}
