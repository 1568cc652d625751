package group.deny.platform_huawei.payment

import android.content.Context
import androidx.fragment.app.Fragment
import billing.ProductLabel
import group.deny.platform_api.payment.IPaymentClient
import group.deny.platform_api.payment.PaymentListener
import io.reactivex.Observable

/**
 * Stands in for the Huawei build's payment client (HMS In-App Purchases, which no registry here
 * serves). Without HMS services it is never available and lists no products, so nothing can be
 * bought through it: it answers unpaid.
 */
class HuaweiPayment(context: Context) : IPaymentClient() {

    private var paymentListener: PaymentListener? = null

    fun setPaymentListener(listener: PaymentListener) {
        paymentListener = listener
    }

    override fun getChannelName(): String = "huawei"

    override fun isAvailable(): Observable<Boolean> = Observable.just(false)

    override fun queryProductDetails(productIds: List<String>, productType: Int): Observable<List<ProductLabel>> =
        Observable.just(emptyList())

    override fun pay(fragment: Fragment, productId: String, developerPayload: String) {}

    override fun consumePurchase(purchaseToken: String, orderId: String) {}

    override fun connect() {}

    override fun disconnect() {}

    override fun release() {}
}
