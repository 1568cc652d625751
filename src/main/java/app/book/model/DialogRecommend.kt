/*
 * Groups the content of one recommendation dialog: an optional payment result, banner,
 * recommendations and event, plus tip texts and prizes.
 */
package app.book.model

data class DialogRecommend(
    val result: PaymentMessage?,
    val banner: DialogRecommendBanner?,
    val recommends: StoreRecommend?,
    val event: DialogEventList?,
    val firstOpenTips: String,
    val openTips: String,
    val upgradeSuccessTips: String,
    val isFirstOpen: Boolean,
    val signTips: String,
    val prizeList: List<PrizeItem>,
)
