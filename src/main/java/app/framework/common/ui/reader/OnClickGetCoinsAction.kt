/*
 * Runs when the payment dialog is dismissed. If the retain view model holds retain info with
 * charge details, it shows a retain dialog with formatted prices and logs the display. If either
 * value is null, nothing is shown.
 */
package app.framework.common.ui.reader

import app.framework.common.ui.payment.dialog.RetainDialog
import group.deny.app.analytics.SensorsAnalytics
import app.update.SharedUtils as PriceUtils

/** Shows the retain dialog when the retain view model holds an offer. */
internal class OnClickGetCoinsAction(private val fragment: ReaderFragment) : (Boolean) -> Unit {
    override fun invoke(list: Boolean) {
        with(fragment.retainViewModel) {
            // This line can clear the flag but never set it: the flag stays true only if it was
            // already true and the argument is true.
            showRetainedBoolean = list && showRetainedBoolean
            currentRetainInfo?.let {
                val chargeInfo = it.retainChargeInfo
                if (chargeInfo != null) {
                    // Prices are divided by 100 before formatting, so a stored 499 is formatted as
                    // 4.99 in the given currency code.
                    val price = PriceUtils.formatPrice(chargeInfo.priceValue / 100.0F, chargeInfo.currencyCode)
                    val originalPrice =
                        PriceUtils.formatPrice(chargeInfo.originalPrice / 100.0F, chargeInfo.currencyCode)
                    val dialog = RetainDialog.newInstance(
                        chargeInfo.coinNum.toString(), chargeInfo.premiumNum.toString(), chargeInfo.badgeText,
                        price, originalPrice, chargeInfo.badgeColor, it.title, it.content
                    )
                    dialog.listener = RetainDialogCallback(fragment, dialog, chargeInfo)
                    dialog.show(fragment.childFragmentManager, "retainDialog")
                    SensorsAnalytics.trackRecallDialogShow(chargeInfo.id, chargeInfo.retainId.toString())
                }
            }
        }
    }
}
