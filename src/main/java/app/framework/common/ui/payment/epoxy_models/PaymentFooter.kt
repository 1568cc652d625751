/*
 * A footer view that lazily inflates a purchase-tips layout and fills it with four fixed strings
 * and a rich help text. RichTextParser turns the help string into spans, and any link in it opens
 * FeedBackActivity. bindTexts must be called to fill the texts, because inflation only happens on
 * the first read of binding.
 */
package app.framework.common.ui.payment.epoxy_models

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.framework.common.ui.help.FeedBackActivity
import com.storyteller.app.R
import app.ui.binding.GpSkuTipBinding
import group.deny.app.util.RichTextParser
import app.ui.view.SpanTouchHelper
import app.ui.view.SpanTouchListener

class PaymentFooter(context: Context) : FrameLayout(context, null, 0) {
  private val binding by lazy {
    val view = LayoutInflater.from(context).inflate(R.layout.item_google_play_tips, this, false)
    addView(view)
    GpSkuTipBinding.bind(view)
  }

  fun bindTexts() {
    binding.gpSkuTipHelpTips.setText(resources.getString(R.string.purchase_tips_title))
    binding.gpSkuTipHelpOne.setText(resources.getString(R.string.purchase_tips_content))
    binding.gpSkuTipHelpTwo.setText(resources.getString(R.string.purchase_tips_content_two))
    binding.gpSkuTipHelpThree.setText(resources.getString(R.string.purchase_tips_content_three))
    val parser =
      RichTextParser(resources.getString(R.string.purchase_tips_help))
    // The raw help string is parsed here, before the listener is attached and before
    // buildSpannable turns the result into styled text.
    parser.parse()
    parser.listener = object : RichTextParser.LinkClickListener {
      override fun onLinkClicked(url: String) {
        // url 在这里没有用到，点击任意链接都打开反馈页
        context.startActivity(Intent(context, FeedBackActivity::class.java))
      }
    }
    binding.gpSkuTipHelp.text =
        parser.buildSpannable(context)
    // Touches on the help text are routed through SpanTouchHelper so that taps on the built link
    // spans can reach the listener.
    binding.gpSkuTipHelp.setOnTouchListener(SpanTouchListener(SpanTouchHelper(binding.gpSkuTipHelp)))
  }
}
