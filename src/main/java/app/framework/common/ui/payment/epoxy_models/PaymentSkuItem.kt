/*
 * Fills one SKU card in the item_google_play_sku layout from a SkuWrapper. The card shows the coin
 * amount, an optional bonus caption, and a price that prefers the store SKU's value over the
 * locally formatted one. It also has a badge recoloured from badgeColor and, for limited offers, a
 * countdown whose middle span uses color_sku_item_limit_text. Callers set product and the
 * callbacks before calling bindProduct, which inflates the layout on first use and rewrites every
 * view on each call.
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
import app.ui.binding.ProductItemBinding
import app.widget.ColorSpan
import app.update.SharedUtils

@SuppressLint("ViewConstructor")
class PaymentSkuItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Called from the root click handler with whatever product holds at the moment of the tap.
     */
    var listener: ((SkuWrapper) -> Unit)? = null
    var limitFinishListener: (() -> Unit)? = null
    /**
     * First use inflates the layout, adds it as the frame's only child and binds it.
     * badgeBackgroundState reads this binding, so accessing either one triggers inflation.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_google_play_sku, this, false)
        this.addView(view)
        ProductItemBinding.bind(view)
    }

    /** Captured on the first bind, before any colour is applied, so each bind starts from the layout's badge. */
    private val badgeBackgroundState by lazy { binding.badge.background?.constantState }

    lateinit var product: SkuWrapper

    fun bindProduct() {
        val item = product.product
        val skuDetail = product.sku
        // Starts as priceValue divided by 100, so 1999 becomes 19.99, formatted with currencyCode.
        // The check below replaces it with the store SKU's price when that price is non-null.
        var localPrice = SharedUtils.formatPrice((item.priceValue / 100f), item.currencyCode)
        binding.apply {
            skuTitle.text = item.coinNum
            skuVouchers.isVisible = item.premium.isNotBlank()
            skuVouchers.text = context.getString(R.string.purchase_sku_caption_short, item.premium)
            if (skuDetail?.price != null) {
                localPrice = skuDetail.price
            }
            // Inside apply, the local string of the same name shadows the binding's view, so
            // this.localPrice is needed to reach the view.
            this.localPrice.text = localPrice
            badge.isInvisible = item.badgeText.isBlank()
            badge.text = item.badgeText
            // newDrawable makes a separate copy, and mutate keeps setColor from changing the
            // shared state, so every bind starts from the layout's fill. A badgeColor that
            // Color.parseColor cannot read makes it throw.
            badgeBackgroundState?.newDrawable(resources)?.mutate()?.also { bg ->
                if (bg is GradientDrawable && item.badgeColor.isNotBlank()) bg.setColor(Color.parseColor(item.badgeColor))
                badge.background = bg
            }
            if (item.activity) {
                limitTimer.isVisible = true
                // The difference between expiryTime and currentTime is passed without clamping, so
                // an offer already past expiry gives zero or a negative span.
                limitTimer.setLimitDuring(item.expiryTime - item.currentTime)
                // The spans applied below sit at fixed offsets, so the formatted text needs at
                // least 10 characters. With 12 characters they cover 0–2, 2–4, 4–6, 7–9 and 10–12,
                // and with fewer than 10 characters setSpan throws.
                limitTimer.setTimePattern(context.getString(R.string.payment_sku_list_limit_pattern_short))
                limitTimer.startCountdown()
                // The timer hides itself before notifying, so the owner's callback runs with the
                // countdown already gone from the card.
                limitTimer.setOnTimerFinishListener {
                    limitTimer.isGone = true
                    limitFinishListener?.invoke()
                }
                // 倒计时文本分段着色
                limitTimer.spannableListener = { editable ->
                    editable.setSpan(
                        ColorSpan(
                            ContextCompat.getColor(root.context, R.color.color_sku_item_limit),
                            ContextCompat.getColor(root.context, R.color.white)
                        ),
                        0,
                        2,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    editable.setSpan(
                        ColorSpan(
                            ContextCompat.getColor(root.context, R.color.transparent),
                            ContextCompat.getColor(root.context, R.color.color_sku_item_limit_text)
                        ),
                        2,
                        editable.length - 8,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    editable.setSpan(
                        ColorSpan(
                            ContextCompat.getColor(root.context, R.color.color_sku_item_limit),
                            ContextCompat.getColor(root.context, R.color.white)
                        ),
                        editable.length - 8,
                        editable.length - 6,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    editable.setSpan(
                        ColorSpan(
                            ContextCompat.getColor(root.context, R.color.color_sku_item_limit),
                            ContextCompat.getColor(root.context, R.color.white)
                        ),
                        editable.length - 5,
                        editable.length - 3,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    editable.setSpan(
                        ColorSpan(
                            ContextCompat.getColor(root.context, R.color.color_sku_item_limit),
                            ContextCompat.getColor(root.context, R.color.white)
                        ),
                        editable.length - 2,
                        editable.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    editable
                }
            } else {
                // Collapses the timer so an item without an active offer takes no space for a
                // countdown.
                limitTimer.isGone = true
            }
            root.setOnClickListener { listener?.invoke(product) }
        }

    }
}
