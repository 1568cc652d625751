package app.framework.common.ui.payment

import app.book.model.PaymentChannel
import app.framework.common.ui.payment.dialog.PaymentDialogFragment

/**
 * What the payment screens do with a loaded channel list (the doOnNext of their channel list
 * subscriptions), under a name the merged consumers call: PaymentDialogConsumer kind 0 for
 * PaymentFragment, PaymentProductsConsumer mode 0 for PaymentDialogFragment.
 */
object ChannelsLoadedAction {

    /** PaymentFragment: the first channel's platform becomes current; an empty list changes nothing. */
    @JvmStatic
    fun onChannelsLoaded(fragment: PaymentFragment, channels: List<PaymentChannel>) {
        if (channels.isNotEmpty()) {
            fragment.currPlatform = channels[0].channelCode
            fragment.channelList.clear()
            fragment.channelList.addAll(channels)
            // Menu item 0 is the restore action, shown only for platforms that restore here.
            fragment.binding!!.toolbar.menu.getItem(0).apply {
                isVisible = fragment.currPlatform == "googleplay" || fragment.currPlatform == "huawei"
            }
        }
    }

    /** PaymentDialogFragment: the first channel's platform becomes current; an empty list changes nothing. */
    @JvmStatic
    fun onItemsLoaded(fragment: PaymentDialogFragment, channels: List<PaymentChannel>) {
        if (channels.isNotEmpty()) {
            fragment.currPlatform = channels[0].channelCode
            fragment.channelList.clear()
            fragment.channelList.addAll(channels)
        }
    }
}
