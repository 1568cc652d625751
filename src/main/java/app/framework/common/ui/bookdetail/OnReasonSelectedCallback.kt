/*
 * Forwards each reason to the dialog's onReasonSelected hook, and does nothing while that hook is
 * null.
 */
package app.framework.common.ui.bookdetail

internal class OnReasonSelectedCallback(private val dialog: InfringementReportDialog) :
  (String) -> Unit {
  override fun invoke(reason: String) {
    dialog.onReasonSelected?.invoke(reason)
  }
}
