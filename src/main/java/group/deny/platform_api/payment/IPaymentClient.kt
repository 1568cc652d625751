/*
 * Declares the contract for one payment channel: a channel name, availability checks and product
 * queries that return RxJava Observables, plus pay, consume, connect, disconnect and release calls
 * that return nothing. Subclasses can be registered as lifecycle observers.
 */
package group.deny.platform_api.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import billing.ProductLabel
import io.reactivex.Observable

abstract class IPaymentClient: DefaultLifecycleObserver {

    abstract fun getChannelName(): String

    abstract fun isAvailable(): Observable<Boolean>

    abstract fun queryProductDetails(productIds: List<String>, productType: Int): Observable<List<ProductLabel>>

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
     * These four callbacks are final and empty, so subclasses cannot react to them; only onCreate
     * and onDestroy below may be overridden.
     */
    final override fun onStart(owner: LifecycleOwner) {}

    final override fun onResume(owner: LifecycleOwner) {}

    final override fun onPause(owner: LifecycleOwner) {}

    final override fun onStop(owner: LifecycleOwner) {}

    /**
     * Both remaining callbacks are open no-ops, so overriding them is optional.
     */
    override fun onCreate(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

}
