package model

import group.deny.platform_api.payment.model.ActionStatus

/**
 * A purchase's outcome for one product: the store's details of a successful purchase, and for an
 * unmapped store error its code in extInfo (Google Play's code 6 gives "gp_6"), with the store's
 * message where one is given (the Google Play client gives none, so screens show their own text).
 */
data class ActionResult(
    val status: ActionStatus,
    val sku: String,
    val purchaseDetail: PurchaseDetails? = null,
    val extInfo: String? = null,
    val message: String? = null
) {
    /** The purchase of a successful result, as the payment screens read it. */
    val purchase: PurchaseDetails? get() = purchaseDetail

    /** Why the purchase failed (extInfo), empty when no code was given; the screens track it. */
    val reason: String get() = extInfo.orEmpty()
}
