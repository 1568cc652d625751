/*
 * Handles the two buttons of a retain dialog shown over the reader. The primary button opens the
 * payment dialog for the retain offer. The secondary button opens a confirmation dialog whose
 * callbacks then change the retain dialog's cancelability and buttons.
 */
package app.framework.common.ui.reader

import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.payment.dialog.RetainConfirmDialogFragment
import app.framework.common.ui.payment.dialog.RetainDialog
import app.book.model.RetainChargeInfo

class RetainDialogCallback(
    private val readerFragment: ReaderFragment,
    private val retainDialog: RetainDialog,
    private val paymentData: RetainChargeInfo
) : RetainDialog.Listener {
    override fun onSecondaryAction() {
        val dialog = RetainConfirmDialogFragment()
        dialog.listener = RetainConfirmCallback(dialog, retainDialog)
        dialog.show(readerFragment.childFragmentManager, "RetainConfirmDialog")
        // The retain dialog becomes cancelable once the confirmation is shown.
        retainDialog.isCancelable = true
    }

    override fun onPrimaryAction() {
        // The price is passed as the string form of priceValue, together with the offer's currency
        // and retainId and a sourcePage fixed to mine.
        PaymentDialogFragment.newInstance(
            paymentData.id,
            price = paymentData.priceValue.toString(),
            currencyCode = paymentData.currencyCode,
            sourcePage = "mine",
            retainId = paymentData.retainId
        ).show(readerFragment.childFragmentManager, "PaymentDialogFragment")
    }

    /**
     * Links a confirmation dialog back to the retain dialog that opened it.
     */
    class RetainConfirmCallback(
        private val dialog: RetainConfirmDialogFragment,
        private val retainDialog: RetainDialog
    ) : RetainConfirmDialogFragment.ConfirmListener {
        override fun onConfirm() {
            dialog.updateButtons(false, false)
            // After confirming, the retain dialog is made non-cancelable again, reversing the
            // change made when the confirmation opened.
            retainDialog.isCancelable = false
        }

        /**
         * Cancelling passes false, false to updateButtons on both dialogs.
         */
        override fun onCancel() {
            dialog.updateButtons(false, false)
            retainDialog.updateButtons(false, false)
        }
    }
}
