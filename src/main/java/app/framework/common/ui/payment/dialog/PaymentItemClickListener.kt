/*
 * Handles clicks from the payment dialog's Epoxy list and drives the fragment and its view model
 * from them. Request code 13 means a product row was tapped: an order is created on the fragment's
 * current platform, the product is stored as selected, and a start-purchase event goes to
 * analytics. Request code 15 means a payment channel was tapped by name: a Loading message is
 * posted, then products are loaded for that channel. For "googleplay" and "huawei" this happens
 * once the client reports availability; other channels load from the purchase repository. Any
 * other request code is ignored.
 */
package app.framework.common.ui.payment.dialog

import androidx.room.d_2
import androidx.room.RoleCallback
import group.deny.app.analytics.SensorsAnalytics
import app.framework.common.ui.home.ItemSensorData as ItemClickPayload
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.payment.SkuWrapper as PaymentProductItem
import group.deny.app.analytics.AnalyticsTracker
import group.deny.platform_api.payment.IPaymentClient
import io.reactivex.internal.functions.Functions
import java.util.concurrent.atomic.AtomicReference
import resource.Resource
import resource.ResourceState

class PaymentItemClickListener(
    val fragment: PaymentDialogFragment
) : EpoxyOnItemClickListener {

    override fun onClick(requestCode: Int, tag: Any?, text: String?, extra: ItemClickPayload?) {
        val paymentFragment = fragment
        when (requestCode) {
            13 -> {
                // Only a product item tag is handled; a null or other tag ends the click with
                // nothing done.
                if (tag == null || tag !is PaymentProductItem) {
                    return
                }
                val info = tag.product
                paymentFragment.createOrder(info.productId, tag.sku, paymentFragment.currPlatform)
                paymentFragment.selectedProduct = info
                // Price is sent in major units, e.g. a priceValue of 499 becomes 4.99f; a coinNum
                // or premium that is not an integer string is reported as 0.
                SensorsAnalytics.trackStartPurchase(
                    info.coinNum.toIntOrNull() ?: 0,
                    info.priceValue.div(100.0f),
                    info.premium.toIntOrNull() ?: 0,
                    info.productId,
                    paymentFragment.orderType.toString(),
                    paymentFragment.sourcePage,
                    paymentFragment.currPlatform,
                    paymentFragment.eventId,
                    paymentFragment.eventType,
                    paymentFragment.source
                )
            }
            15 -> {
                if (tag == null || tag !is String) {
                    return
                }
                // The tag is the channel's name; a name not found in the fragment's channelList
                // returns before any Loading message is sent.
                val info = paymentFragment.channelList.find { it.channelName == tag } ?: return
                "onEpoxyItemClick: getProductList-->" + info.channelCode
                val viewModel = paymentFragment.viewModel
                val channelCode = info.channelCode
                val channelName = info.channelName
                // Loading is posted before the branch; if no client is registered for a store
                // channel, the method returns with nothing further sent from here.
                viewModel.messageSubject.onNext(Resource(ResourceState.Loading))
                if (channelCode == "googleplay" || channelCode == "huawei") {
                    "getProductList: " + viewModel.paymentClients[channelCode]
                    val client: IPaymentClient = viewModel.paymentClients[channelCode] ?: return
                    // PaymentStartConsumer runs on each availability result and takes the product
                    // loading from there; the subscription joins disposables, so it ends when the
                    // view model is cleared.
                    val disposable = client.isAvailable()
                        .doOnNext(PaymentStartConsumer(viewModel, client, channelCode, channelName))
                        .subscribe()
                    viewModel.disposables.add(disposable)
                    return
                }
                // With no preset SKU the channel's product list is requested; otherwise the SKU is fetched directly
                if (viewModel.skuId.isBlank()) {
                    val obs = viewModel.purchaseRepository.fetchChannelProducts(
                        channelCode,
                        if (viewModel.skuId.isBlank()) "dialog" else "app"
                    )
                        .map(RoleCallback(viewModel, 4)).map(d_2.H)
                    // The error path goes to PaymentResultConsumer mode 1 and the success path to
                    // mode 0, the same pairing fetchProducts uses.
                    val disposable = io.reactivex.internal.operators.single.SingleDoOnSuccess(
                        io.reactivex.internal.operators.single.SingleDoOnError(
                            obs,
                            PaymentResultConsumer(viewModel, channelCode, channelName, 1)
                        ),
                        PaymentResultConsumer(viewModel, channelCode, channelName, 0)
                    ).subscribe()
                    // The subscription is held in orderDisposable as well as in disposables.
                    viewModel.orderDisposable = disposable as AtomicReference<*>
                    viewModel.disposables.add(disposable)
                } else {
                    viewModel.fetchProducts(channelCode, channelName)
                }
            }
        }
    }
}
