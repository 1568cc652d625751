package source

import billing.ProductLabel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import group.deny.platform_google.payment.GooglePlayPayment
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Queries the store for the details of skuList (skuType 0: one-time products, otherwise
 * subscriptions) and emits them as one list of ProductLabel, then completes. The payment keeps
 * the details by sku for pay. A failed query, or one that finds nothing, emits an empty list.
 */
class ProductObservableSource(
    private val skuList: List<String>,
    private val payment: GooglePlayPayment,
    private val skuType: Int
) : ObservableOnSubscribe<List<ProductLabel>> {

    override fun subscribe(emitter: ObservableEmitter<List<ProductLabel>>) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(if (skuType == 0) BillingClient.SkuType.INAPP else BillingClient.SkuType.SUBS)
            .build()
        payment.billingClient.querySkuDetailsAsync(params) { billingResult, list ->
            if (billingResult.responseCode == 0 && !list.isNullOrEmpty()) {
                emitter.onNext(list.map {
                    ProductLabel(it.sku, it.priceCurrencyCode, it.price, it.priceAmountMicros)
                })
                payment.skuDetailsMap.clear()
                for (skuDetails in list) {
                    payment.skuDetailsMap[skuDetails.sku] = skuDetails
                }
            } else {
                emitter.onNext(emptyList())
            }
            emitter.onComplete()
        }
    }
}
