/*
 * An Epoxy model that binds one payment channel row in the dialog layout: name, optional badge,
 * icon, selection background and check mark. A tap sends the channel's code to onChannelClick. The
 * attributes are assigned before bind runs, and paymentChannel is lateinit, so it must be set.
 */
package app.framework.common.ui.payment.epoxy_models

import android.view.View
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.bumptech.glide.Glide
import com.storyteller.app.R
import app.ui.binding.ChannelDialogItemBinding
import image.GlideRequestOptions
import app.book.model.PaymentChannel

abstract class PaymentChannelDialogItem
  : ViewBindingEpoxyModelWithHolder<ChannelDialogItemBinding>() {
  @EpoxyAttribute lateinit var paymentChannel: PaymentChannel
  @EpoxyAttribute @JvmField var mode: Int = 0
  @EpoxyAttribute @JvmField var selected: Boolean = false
  @EpoxyAttribute @JvmField var onChannelClick: ((String) -> Unit)? = null
  @EpoxyAttribute @JvmField var keepIndicatorVisible: Boolean = false
  override fun ChannelDialogItemBinding.bind() {
    tvChannelName.setText(paymentChannel.channelName)
    // The badge shows only when its text is not blank and mode is not 4; for example, badge "10%"
    // with mode 4 stays hidden.
    tvChannelExtraDiscount.visibility = if (paymentChannel.badgeText.isNotBlank()&&mode!=4) View.VISIBLE else View.GONE
    tvChannelExtraDiscount.setText(paymentChannel.badgeText)
    // The three known codes use bundled drawables; any other code loads paymentLogo through Glide
    // with no transition.
    when (paymentChannel.channelCode) {
      "googleplay" -> {
        ivChannelIcon.setImageResource(R.drawable.ic_payment_channel_googleplay)
      }
      "huawei" -> ivChannelIcon.setImageResource(R.drawable.ic_payment_channnel_huawei)
      "paypal" -> ivChannelIcon.setImageResource(R.drawable.ic_payment_channnel_paypal)
      else -> {
        Glide.with(ivChannelIcon)
          .load(paymentChannel.paymentLogo)
          .transition(GlideRequestOptions.noTransition())
          .into(ivChannelIcon)
      }
    }
    contentLayout.setBackgroundResource(
      if (selected) {
        R.drawable.bg_payment_item_channel_selected
      } else {
        R.drawable.bg_payment_item_channel_dialog_unselected
      }
    )
    // The check mark appears only when selected is true and keepIndicatorVisible is false; with
    // keepIndicatorVisible true it stays hidden even on the selected row.
    ivSelected.visibility = if (selected && !keepIndicatorVisible) View.VISIBLE else View.GONE
    // The lambda reads onChannelClick at tap time and passes only the channel code, not the
    // channel object.
    contentLayout.setOnClickListener { onChannelClick?.invoke(paymentChannel.channelCode) }
  }
}
