/*
 * Supplies an Epoxy list with one voucher model that shows the stored premium. setData saves the
 * premium and prize list, then requests a fresh model build.
 */
package app.framework.common.ui.rewards.dialog

import com.airbnb.epoxy.EpoxyController
import app.book.model.PrizeItem

class CheckInPrizeController : EpoxyController() {
    private var data: List<PrizeItem>? = null
    private var premium  = 0
    override fun buildModels() {
        VoucherItem_()
            .voucherItemId()
            .premium(premium)
            .addTo(this)
    }

    fun setData(premium: Int, data: List<PrizeItem>?) {
        this.premium = premium
        this.data = data
        requestModelBuild()
    }
}
