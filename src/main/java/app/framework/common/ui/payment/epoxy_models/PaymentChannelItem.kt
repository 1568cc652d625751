/*
 * An Epoxy model that binds one payment channel entry in the page layout, with the same rules as
 * the dialog row but its own unselected background. It sets the name, badge, icon and selection
 * state, and sends the channel code to onChannelClick on tap. paymentChannel is lateinit and must
 * be assigned before bind.
 */
package app.framework.common.ui.payment.epoxy_models

import android.view.View
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.bumptech.glide.Glide
import com.storyteller.app.R
import app.ui.binding.ChannelItemBinding
import image.GlideRequestOptions
import app.book.model.PaymentChannel

abstract class PaymentChannelItem : ViewBindingEpoxyModelWithHolder<ChannelItemBinding>() {
  @EpoxyAttribute lateinit var paymentChannel: PaymentChannel
  @EpoxyAttribute @JvmField var mode: Int = 0
  @EpoxyAttribute @JvmField var selected: Boolean = false
  @EpoxyAttribute @JvmField var onChannelClick: ((String) -> Unit)? = null
  @EpoxyAttribute @JvmField var keepIndicatorVisible: Boolean = false
  override fun ChannelItemBinding.bind() {
    channelName.setText(paymentChannel.channelName)
    // The badge is hidden when mode is 4 or the badge text is blank or whitespace, even if the
    // channel has a badge.
    channelExtraDiscount.visibility =
      if (paymentChannel.badgeText.isNotBlank()&&mode!=4) View.VISIBLE else View.GONE
    channelExtraDiscount.setText(paymentChannel.badgeText)
    // Only "googleplay", "huawei" and "paypal" map to local icons; other codes fetch paymentLogo
    // remotely.
    when (paymentChannel.channelCode) {
      "googleplay" -> channelIcon.setImageResource(R.drawable.ic_payment_channel_googleplay)
      "huawei" -> channelIcon.setImageResource(R.drawable.ic_payment_channnel_huawei)
      "paypal" -> channelIcon.setImageResource(R.drawable.ic_payment_channnel_paypal)
      else -> {
        Glide.with(channelIcon)
          .load(paymentChannel.paymentLogo)
          .transition(GlideRequestOptions.noTransition())
          .into(channelIcon)
      }
    }
    itemLayout.setBackgroundResource(
      if (selected) {
        R.drawable.bg_payment_item_channel_selected
      } else {
        R.drawable.bg_payment_item_channel_unselected
      }
    )
    // When keepIndicatorVisible is true, the selected icon stays hidden even for the selected
    // channel.
    selectedIcon.visibility = if (selected && !keepIndicatorVisible) View.VISIBLE else View.GONE
    itemLayout.setOnClickListener { onChannelClick?.invoke(paymentChannel.channelCode) }
  }
}
