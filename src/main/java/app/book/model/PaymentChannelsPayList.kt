package app.book.model

import com.elritix.domain.model.PurchaseProduct

/**
 * Merged channel and product list for purchase UI.
 *
 * @property products Channel-specific recharge products.
 * @property isReview Whether the current environment is under review.
 */
data class PaymentChannelsPayList(
    @JvmField
    val channels: List<PaymentChannel>,
    @JvmField
    val products: List<PurchaseProduct>,
    val isReview: Boolean
)
