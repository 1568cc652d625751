package app.framework.common.ui.payment.epoxy_models

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.storyteller.app.R
import databinding.ItemPaymentChannelTitleBinding

abstract class PaymentChannelTitleItem : ViewBindingEpoxyModelWithHolder<ItemPaymentChannelTitleBinding>() {
  @EpoxyAttribute @JvmField var currentMode: Boolean = false
  override fun ItemPaymentChannelTitleBinding.bind() {
    // When currentMode is true the heading reads current_payment_mode, otherwise
    // payment_channel_title. It is reset on every bind.
    secondText.text = if (currentMode) {
      rootView.context.resources.getString(R.string.current_payment_mode)
    } else {
      rootView.context.resources.getString(R.string.payment_channel_title)
    }
  }
}
