/*
 * Shows one purchasable SKU as a tappable card in the dialog's SKU list. The card holds the coin
 * amount, an optional bonus caption, the price, a badge that can be recoloured and, for limited
 * offers, a live countdown. The owner sets product and the two callbacks, then calls bindProduct.
 * The first call inflates the layout and takes a snapshot of the badge background, and each later
 * call rewrites every field on the same views. A tap reports the product through listener, and a
 * countdown that runs out hides itself and calls limitFinishListener.
 */
package app.framework.common.ui.payment.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.framework.common.ui.payment.SkuWrapper
import com.storyteller.app.R
import app.ui.binding.ProductLimitBinding
import app.widget.ColorSpan
import app.update.SharedUtils

/**
 * Only the Context constructor exists, so this view is built from code and is never inflated from
 * XML.
 */
@SuppressLint("ViewConstructor")
class PaymentSkuDialogItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * The click lambda reads the product property when tapped, so this receives whatever product
     * holds at that moment, not at bind time.
     */
    var listener: ((SkuWrapper) -> Unit)? = null
    var limitFinishListener: (() -> Unit)? = null
    /**
     * The layout is inflated on first access with attachToRoot false and then added by hand. It is
     * added once, so it becomes this frame's only child.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_google_play_sku_dialog, this, false)
        this.addView(view)
        ProductLimitBinding.bind(view)
    }

    /** Captured on the first bind, before any colour is applied, so each bind starts from the layout's badge. */
    private val badgeBackgroundState by lazy { binding.badge.background?.constantState }

    /**
     * Must be assigned before bindProduct is called, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var product: SkuWrapper

    fun bindProduct() {
        val item = product.product
        val skuDetail = product.sku
        // priceValue is treated as hundredths, so 499 becomes 4.99 before it is formatted with
        // currencyCode. This value is only a fallback: the check below replaces it whenever the
        // store SKU details carry a non-null price.
        var cost = SharedUtils.formatPrice((item.priceValue / 100f), item.currencyCode)
        binding.apply {
            skuTitle.text = item.coinNum
            skuVouchers.isVisible = item.premium.isNotBlank()
            skuVouchers.text = context.getString(R.string.purchase_sku_caption_short, item.premium)
            if (skuDetail?.price != null) {
                cost = skuDetail.price
            }
            localPrice.text = cost
            // Invisible rather than gone, so the badge keeps its space in the layout even when it
            // has no text.
            badge.isInvisible = item.badgeText.isBlank()
            badge.text = item.badgeText
            // 处理tag的背景色
            badgeBackgroundState?.newDrawable(resources)?.mutate()?.also { bg ->
                if (bg is GradientDrawable && item.badgeColor.isNotBlank()) bg.setColor(Color.parseColor(item.badgeColor))
                // A fresh, mutated copy is assigned on every bind, so one product's colour never
                // carries over to the next, and a blank badgeColor restores the layout's own fill.
                // A non-blank badgeColor that Color.parseColor cannot read throws
                // IllegalArgumentException.
                badge.background = bg
            }
            if (item.activity) {
                limitTimer.isVisible = true
                // 计算剩余时间
                limitTimer.setLimitDuring(item.expiryTime - item.currentTime)
                // The spannableListener below places five spans at fixed offsets, so the formatted
                // text must be at least 10 characters long. With 20 characters the spans cover
                // 0–2, 2–12, 12–14, 15–17 and 18–20, which leaves characters 14 and 17 unstyled.
                // With fewer than 10 characters a span would start past its end, and setSpan
                // throws.
                limitTimer.setTimePattern(context.getString(R.string.payment_sku_list_limit_pattern_short))
                limitTimer.startCountdown()
                limitTimer.setOnTimerFinishListener {
                    limitTimer.isGone = true
                    limitFinishListener?.invoke()
                }
                // 倒计时文本分段着色
                limitTimer.spannableListener = { spannableStringBuilder ->
                    spannableStringBuilder.setSpan(
                        ColorSpan(
                            ContextCompat.getColor(root.context, R.color.color_sku_item_limit),
                            ContextCompat.getColor(root.context, R.color.white)
                        ),
                        0,
                        2,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    spannableStringBuilder.setSpan(
                        ColorSpan(
                            ContextCompat.getColor(root.context, R.color.transparent),
                            ContextCompat.getColor(root.context, R.color.color_sku_item_dialog_limit_text)
                        ),
                        2,
                        spannableStringBuilder.length - 8,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    spannableStringBuilder.setSpan(
                        ColorSpan(
                            ContextCompat.getColor(root.context, R.color.color_sku_item_limit),
                            ContextCompat.getColor(root.context, R.color.white)
                        ),
                        spannableStringBuilder.length - 8,
                        spannableStringBuilder.length - 6,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                        ColorSpan(
                            ContextCompat.getColor(root.context, R.color.color_sku_item_limit),
                            ContextCompat.getColor(root.context, R.color.white)
                        ),
                        spannableStringBuilder.length - 5,
                        spannableStringBuilder.length - 3,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                        ColorSpan(
                            ContextCompat.getColor(root.context, R.color.color_sku_item_limit),
                            ContextCompat.getColor(root.context, R.color.white)
                        ),
                        spannableStringBuilder.length - 2,
                        spannableStringBuilder.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder
                }
            } else {
                // Hiding the timer here keeps a countdown from an earlier bind from showing on a
                // card whose product has no active offer.
                limitTimer.isGone = true
            }
            root.setOnClickListener { listener?.invoke(product) }
        }

    }
}
