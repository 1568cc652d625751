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
     * Once canShowRetain is false it stays false, because it is ANDed with its own previous value.
     */
    override fun invoke(value: Boolean) {
        owner.retainViewModel.canShowRetain = value && owner.retainViewModel.canShowRetain
        val data = owner.retainViewModel.retainData()
        // Nothing is shown or tracked when there is no retain data or it has no sku.
        if (data != null) {
            data.sku?.let { itData ->
                val original_discount = data.originalDiscount
                val currencyCode = data.currencyCode

                // Prices come in hundredths, so an originalPrice of 499 is formatted as 4.99 in
                // the sku currency.
                val orice = SharedUtils.formatPrice(
                    itData.originalPrice / 100f,
                    itData.currency
                )
                val prices = SharedUtils.formatPrice(
                    itData.price / 100f,
                    itData.currency
                )
                RetainDialog.newInstance(
                    itData.coins.toString(),
                    itData.bonusCoins.toString(),
                    itData.title,
                    orice,
                    prices,
                    itData.productId,
                    original_discount,
                    currencyCode
                ).apply {
                    this.callback = {
                        owner.activity?.apply {
                            SubscribeChapterActivity.start(
                                this,
                                Book(
                                    itData.recallId,
                                    "",
                                    "",
                                    "",
                                    0,
                                    0,
                                    0,
                                    false,
                                    itData.recallType,
                                    false,
                                    0,
                                    "",
                                    0,
                                    ""
                                )
                            )
                        }
                    }
                }.show(owner.childFragmentManager, "retainDialog")
                // Tracked right after the dialog is handed to the fragment manager, whether or not
                // the user acts on it.
                SensorsAnalytics.trackRecallDialogShow(itData.recallId, itData.recallType.toString())
            }
        }
    }
}
