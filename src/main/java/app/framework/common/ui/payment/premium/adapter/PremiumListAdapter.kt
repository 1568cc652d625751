/*
 * Lists PremiumDetail entries in a multi-type RecyclerView adapter. Entries with a non-empty desc
 * get view type 2, all others get type 1, and the two registered providers draw the rows.
 */
package app.framework.common.ui.payment.premium.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import app.premium.items.PremiumBookProvider
import app.premium.items.PremiumVoucherProvider
import app.book.model.PremiumDetail

class PremiumListAdapter : MultipleItemRvAdapter<PremiumDetail, BaseViewHolder>(emptyList()) {

    init {
        // Must run in init so that registerItemProvider takes effect.
        finishInitialize()
    }

    override fun getViewType(t: PremiumDetail): Int {
        return if (t.desc.isNotEmpty()) {
            2
        } else {
            1
        }
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(PremiumVoucherProvider())
        mProviderDelegate.registerProvider(PremiumBookProvider())
    }
}
