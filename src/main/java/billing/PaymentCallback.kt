package billing

import model.ActionNotice
import model.ActionResult

/** Where a payment client reports to: each purchase's outcome, each consume's, and a purchase
 * flow that succeeded without a purchase list. */
interface PaymentCallback {
    fun dispatch(result: ActionResult)

    fun report(notice: ActionNotice)

    fun complete()
}
