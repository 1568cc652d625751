package app.framework.common.ui.download

import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.payment.dialog.RetainConfirmDialogFragment
import app.framework.common.ui.payment.dialog.RetainDialog
import app.book.model.RetainChargeInfo

class ChapterDownloadRetainListener(
    private val fragment: ChapterDownloadFragment,
    private val retainDialog: RetainDialog,
    private val purchaseInfo: RetainChargeInfo
) : RetainDialog.ActionListener {
    override fun onRetainConfirm() {
        val confirmDialog = RetainConfirmDialogFragment()
        confirmDialog.listener = object : RetainConfirmDialogFragment.ConfirmListener {
            override fun onConfirm() {
                confirmDialog.dismiss()
                // Confirming keeps the retain dialog open and clears its confirm-showing flag.
                // Cancelling closes both dialogs.
                retainDialog.setConfirmShowing(false)
            }

            override fun onCancel() {
                confirmDialog.dismiss()
                retainDialog.dismiss()
            }
        }
        // Both dialogs use the fragment's child fragment manager, so they follow that fragment's
        // lifecycle.
        confirmDialog.show(fragment.childFragmentManager, "RetainConfirmDialog")
        retainDialog.setConfirmShowing(true)
    }

    override fun onPaymentRequested() {
        // The payment dialog carries the retain offer: its id, its price as a string, its currency
        // and source "mine".
        PaymentDialogFragment.newInstance(
            bookId = purchaseInfo.id,
            retainOfferPrice = purchaseInfo.priceValue.toString(),
            currency = purchaseInfo.currencyCode,
            source = "mine",
            retainOfferId = purchaseInfo.retainId
        ).show(fragment.childFragmentManager, "PaymentDialogFragment")
    }
}
