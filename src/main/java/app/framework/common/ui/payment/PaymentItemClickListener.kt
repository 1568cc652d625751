/*
 * Routes clicks from the payment list to PaymentFragment by view id: 13 starts an order for a
 * SkuWrapper's product, 14 opens an ActOperation banner's url, and 15 switches to the channel
 * whose name was clicked. Each branch first checks the payload's type and ignores the click when
 * it does not match. Order creation reads the fragment's current platform and selected channel and
 * records the sku in fragment.productsById before the request is sent. The request's disposable is
 * added to the view model's disposables, so clearing the view model stops it.
 */
package app.framework.common.ui.payment

import android.content.Intent
import androidx.core.os.bundleOf
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.login.LoginActivity
import com.storyteller.app.R
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import app.book.model.ActOperation
import app.navigation.UrlRouter

class PaymentItemClickListener(private val fragment: PaymentFragment) : EpoxyOnItemClickListener {
    override fun onClick(viewId: Int, any: Any?, view: String?, data: ItemSensorData?) {
        when (viewId) {
            13 -> {
                // Any other payload is ignored; the destructuring below depends on SkuWrapper's
                // declared order, product first and sku second.
                if (any !is SkuWrapper) return
                val (product, sku) = any
                val productId = product.productId
                val currPlatform = fragment.currPlatform
                // A product without an id cannot be ordered, so only a failure message is shown,
                // but pendingProduct is still set and the purchase start is still tracked below.
                if (productId == null) {
                    com.bumptech.glide.f_2.w(
                        fragment.requireContext(),
                        fragment.getString(R.string.text_create_order_failed)
                    )
                } else {
                    fragment.loadingDialog.message = fragment.getString(R.string.dialog_text_creating_order)
                    fragment.loadingDialog.show()
                    // The sku is kept under the product id so it can be looked up again by that id
                    // once the order comes back.
                    fragment.productsById.put(productId, sku)
                    val viewModel = fragment.viewModel
                    val channel = fragment.selectedChannel
                    // The channel's paymentType is sent as the channel id and its countryCode as
                    // the channel type; with no channel selected, both are sent empty.
                    val channelId = channel?.paymentType ?: ""
                    val channelType = channel?.countryCode ?: ""
                    // Creates an order with quantity argument 1 in the view model's region;
                    // onErrorReturn turns a failure into a value, so PaymentDialogConsumer kind 2
                    // receives failures as well as successes.
                    val disposable = viewModel.purchaseRepository
                        .createOrder(productId, currPlatform, 1, viewModel.region, channelId, channelType)
                        .map(androidx.room.d_2.G)
                        .onErrorReturn { androidx.room.f_2.l.apply(it) }
                        .doOnSuccess(PaymentDialogConsumer(viewModel, 2))
                        .subscribe()
                    viewModel.disposables.add(disposable)
                }

                fragment.pendingProduct = product

                // Counts that do not parse as integers, such as "12a", are tracked as 0;
                // priceValue is divided by 100, so 499 is tracked as 4.99.
                val mCoins = product.coinNum.toIntOrNull() ?: 0
                val mPremium = product.premiumNum.toIntOrNull() ?: 0
                val price = product.priceValue / 100f
                SensorsAnalytics.trackStartPurchase(
                    mCoins,
                    price,
                    mPremium,
                    product.productId,
                    "1",
                    fragment.sourcePage,
                    fragment.currPlatform,
                    null, null, null
                )
            }
            14 -> {
                if (any !is ActOperation) return
                val router = UrlRouter()
                // The result of openUrl picks the branch: true logs the banner click to both
                // analytics services, and false opens the login screen instead.
                if (router.openUrl(fragment.requireContext(), any.url)) {
                    val eid = any.id.toString()
                    // The event id is the banner's id as text, and the position is always the
                    // fixed value "23".
                    AnalyticsTracker.mFbLogger.logEvent(
                        "event_banner_click",
                        bundleOf("position" to "23", "event_id" to eid)
                    )
                    SensorsAnalytics.trackBannerClick(
                        "${any.id}",
                        any.popPosition.toString(),
                        any.eventId,
                        any.groupId.toString()
                    )
                } else {
                    fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
                }
            }
            15 -> {
                if (any !is String) return
                // The first channel whose name equals the clicked string is selected with the
                // loading state shown; a name with no match changes nothing.
                for (item in fragment.channelList) {
                    if (item.channelName == any) {
                        fragment.viewModel.selectChannel(item.channelCode, item.channelName, true)
                        break
                    }
                }
            }
        }

    }
}
