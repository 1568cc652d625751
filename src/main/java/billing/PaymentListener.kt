package billing

import group.deny.platform_api.payment.model.ActionStatus
import model.ActionNotice
import model.ActionResult
import model.PurchaseDetails

/**
 * The payment screens' listener: what a payment client reports through PaymentCallback, passed on
 * under the screens' names. A purchase's outcome goes to onPurchaseResult, a consume's to
 * onConsumeResult, and a purchase flow that succeeded without a purchase list arrives as a SUCCESS
 * result without a purchase (which the screens pass over). It is the Huawei client's listener too,
 * so PlatformHub can hand a screen to either client.
 */
interface PaymentListener : PaymentCallback, group.deny.platform_api.payment.PaymentListener {

    fun onPurchaseResult(result: ActionResult)

    fun onConsumeResult(result: ActionNotice) {}

    /** Purchases a restore found; the clients of these builds report a restore through dispatch. */
    fun onRestoreResult(restoreSkus: List<PurchaseDetails>) {}

    fun onClientReady() {}

    override fun dispatch(result: ActionResult) = onPurchaseResult(result)

    override fun report(notice: ActionNotice) = onConsumeResult(notice)

    override fun complete() = onPurchaseResult(ActionResult(ActionStatus.SUCCESS, ""))
}
