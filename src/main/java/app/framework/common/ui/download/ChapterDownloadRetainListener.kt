/*
 * Handles the two buttons of a retain dialog shown on the chapter download screen. The secondary
 * button hides the retain dialog behind a confirmation dialog, and the primary button opens a
 * payment dialog for the offered charge. Both new dialogs go into the download fragment's child
 * fragment manager.
 */
package app.framework.common.ui.download

import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.payment.dialog.RetainConfirmDialogFragment
import app.framework.common.ui.payment.dialog.RetainDialog
import app.book.model.RetainChargeInfo

class ChapterDownloadRetainListener(
    private val fragment: ChapterDownloadFragment,
    private val retainDialog: RetainDialog,
    private val purchaseInfo: RetainChargeInfo
) : RetainDialog.Listener {
    override fun onSecondaryAction() {
        val confirmDialog = RetainConfirmDialogFragment()
        confirmDialog.listener = object : RetainConfirmDialogFragment.ConfirmListener {
            override fun onConfirm() {
                confirmDialog.dismiss()
                // Confirming shows the retain dialog again, which the confirm step had hidden.
                // Cancelling closes both dialogs.
                retainDialog.setHidden(false)
            }

            override fun onCancel() {
                confirmDialog.dismiss()
                retainDialog.dismiss()
            }
        }
        confirmDialog.show(fragment.childFragmentManager, "RetainConfirmDialog")
        // The retain dialog is hidden, not dismissed, so onConfirm can show it again.
        retainDialog.setHidden(true)
    }

    override fun onPrimaryAction() {
        // price is passed as the string form of priceValue, and sourcePage is always "mine".
        PaymentDialogFragment.newInstance(
            skuId = purchaseInfo.id,
            price = purchaseInfo.priceValue.toString(),
            currencyCode = purchaseInfo.currencyCode,
            sourcePage = "mine",
            retainId = purchaseInfo.retainId
        ).show(fragment.childFragmentManager, "PaymentDialogFragment")
    }
}
