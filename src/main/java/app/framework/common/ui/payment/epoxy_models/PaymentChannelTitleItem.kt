/*
 * An Epoxy model for the channel section heading on the page; currentMode picks between the
 * current-payment-mode text and the plain channel title.
 */
package app.framework.common.ui.payment.epoxy_models

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.storyteller.app.R
import app.ui.binding.PointTextBinding

abstract class PaymentChannelTitleItem : ViewBindingEpoxyModelWithHolder<PointTextBinding>() {
  @EpoxyAttribute @JvmField var currentMode: Boolean = false
  override fun PointTextBinding.bind() {
    // With the default currentMode of false, the channel title string is shown.
    secondText.text = if (currentMode) {
      root.context.resources.getString(R.string.current_payment_mode)
    } else {
      root.context.resources.getString(R.string.payment_channel_title)
    }
  }
}
