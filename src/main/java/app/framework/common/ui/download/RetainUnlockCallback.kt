package app.framework.common.ui.download

import app.framework.common.ui.payment.dialog.RetainDialog

import app.book.model.Book

import group.deny.app.analytics.SensorsAnalytics

import app.update.SharedUtils

/**
 * Shows the retain offer while unlocking chapters in [ChapterDownloadFragment].
 */
internal class RetainUnlockCallback(private val owner: ChapterDownloadFragment) : (Boolean) -> Unit {
    /**
     * Once showRetainedBoolean is false it stays false, because it is ANDed with its own previous value.
     */
    override fun invoke(value: Boolean) {
        owner.retainViewModel.showRetainedBoolean = value && owner.retainViewModel.showRetainedBoolean
        val data = owner.retainViewModel.currentRetainInfo
        // Nothing is shown or tracked when there is no retain data or it has no charge info.
        if (data != null) {
            data.retainChargeInfo?.let { itData ->
                val title = data.title
                val desc = data.content

                // Prices come in hundredths, so an originalPrice of 499 is formatted as 4.99 in
                // the offer's currency.
                val orice = SharedUtils.formatPrice(
                    itData.originalPrice / 100f,
                    itData.currencyCode
                )
                val prices = SharedUtils.formatPrice(
                    itData.priceValue / 100f,
                    itData.currencyCode
                )
                RetainDialog.newInstance(
                    itData.coinNum.toString(),
                    itData.premiumNum.toString(),
                    itData.badgeText,
                    prices,
                    orice,
                    itData.badgeColor,
                    title,
                    desc
                ).apply {
                    listener = ChapterDownloadRetainListener(owner, this, itData)
                }.show(owner.childFragmentManager, "retainDialog")
                // Tracked right after the dialog is handed to the fragment manager, whether or not
                // the user acts on it.
                SensorsAnalytics.trackRecallDialogShow(itData.id, itData.retainId.toString())
            }
        }
    }
}
