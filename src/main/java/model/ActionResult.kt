package model

import group.deny.platform_api.payment.model.ActionStatus

/**
 * A purchase's outcome for one product: the store's details of a successful purchase, and for an
 * unmapped store error its code in extInfo (Google Play's code 6 gives "gp_6").
 */
data class ActionResult(
    val status: ActionStatus,
    val sku: String,
    val purchaseDetail: PurchaseDetails? = null,
    val extInfo: String? = null
)
