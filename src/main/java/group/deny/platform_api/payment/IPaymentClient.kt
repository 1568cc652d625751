package group.deny.platform_api.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.h_2
import androidx.lifecycle.o_2
import product.ProductLabel
import reactive.BookObservable

abstract class IPaymentClient: h_2 {

    abstract fun getChannelName(): String

    abstract fun isAvailable(): BookObservable<Boolean>

    abstract fun queryProductDetails(productIds: List<String>, productType: Int): BookObservable<List<ProductLabel>>

    /**
     * 支付
     */
    abstract fun pay(fragment: Fragment, productId: String, developerPayload: String = "")

    /**
     * 在用户取得支付之后消耗掉这个交易
     */
    abstract fun consumePurchase(purchaseToken: String, orderId: String)

    abstract fun connect()

    abstract fun disconnect()

    /**
     * 释放资源
     */
    abstract fun release()

    /**
     * These four callbacks are final and empty, so subclasses cannot react to them; only c and d
     * below may be overridden.
     */
    final override fun b() {}

    final override fun k() {}

    final override fun a() {}

    final override fun j() {}

    /**
     * Open no-op defaults; a subclass overrides only the ones it needs.
     */
    override fun c(owner: o_2) {}

    override fun d(owner: o_2) {}

}
