/*
 * A purchase button view that lazily inflates its layout and labels the button with a price taken
 * from a SkuWrapper. A tap anywhere on the root goes to listener. product is lateinit and must be
 * assigned before bindProduct runs.
 */
package app.framework.common.ui.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.payment.SkuWrapper
import com.storyteller.app.R
import app.ui.binding.PurchaseBinding
import app.update.SharedUtils

class PaymentFuelBagSkuItem(context: Context) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_fuel_bag_sku, this, false)
        addView(view)
        PurchaseBinding.bind(view)
    }
    lateinit var product: SkuWrapper
    var listener: View.OnClickListener? = null

    fun bindProduct() {
        val purchaseProduct = product.product
        val skuLabel = product.sku
        // priceValue is divided by 100 before formatting; for example, 499 with currency USD
        // becomes 4.99 in that currency. It is used only when sku is null or sku.price is null.
        val price = purchaseProduct.let { p ->
            SharedUtils.formatPrice(p.priceValue / 100f, p.currencyCode)
        }
        binding.startPurchase.text =
            context.getString(R.string.pay_dia_confirm_and_pay, skuLabel?.price ?: price)
        // The clicked root view is passed to listener, which may be set after binding.
        binding.rootView.setOnClickListener { listener?.onClick(it) }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
