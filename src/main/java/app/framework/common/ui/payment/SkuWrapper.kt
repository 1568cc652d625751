/*
 * Pairs a server purchase product with its store sku, which may be null.
 */
package app.framework.common.ui.payment

import billing.ProductLabel
import com.elritix.domain.model.PurchaseProduct

data class SkuWrapper(
    @JvmField
    val product: PurchaseProduct,
    val sku: ProductLabel?
)
