/*
 * Draws the paywall panel at the bottom of a reader page for a locked chapter. When the user is
 * not logged in it draws only a sign-in button; otherwise it draws a themed balance strip, a price
 * row, and a button set chosen by the balance and unlockMode: get-coins, unlock-book, or
 * unlock-bulk plus unlock-chapter with an auto-unlock checkbox. Everything happens in one
 * top-to-bottom pass of draw, positioned from fixed dp/sp sizes, the readerState page width and
 * height, and bounds.bottom. One shared TextPaint and lazily loaded icons are reconfigured step by
 * step, so each step sets color, size, alignment and strike-through before drawing, and
 * StaticLayouts from createLayout take the paint state current when they are built. While drawing,
 * the public RectF fields receive the areas just painted, so they describe the latest draw call.
 */
package app.framework.common.ui.reader.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.bumptech.glide.f_2
import com.storyteller.app.R

import app.state.AppState
import app.shape.DimenUtil
import app.ui.DimenUtils
import page.PageLayout

import java.math.BigDecimal
import java.util.Locale
import kotlin.math.abs

/**
 * Prices and balances are fixed at construction, so showing new values means building a new
 * instance; only autoUnlock can change between draws. coinCount, voucherCount and gemCount are
 * summed and compared with unlockPrice to choose between the get-coins button and the unlock
 * buttons.
 */
class ChapterUnlockDrawable(
    private val context: Context,
    private val readerState: PageLayout,
    private val discountRate: Float,
    discountText: String,
    private val originalPrice: Int,
    private val gemCount: Int,
    private val unlockPrice: Int,
    private val unlockMode: Int,
    private val coinCount: Int,
    private val voucherCount: Int,
    private val loggedIn: Boolean,
    private val upToCount: Int,
    private val downloadDiscount: Int,
) : Drawable() {

    /**
     * Read only in the unlock-bulk branch to pick the checked or unchecked icon. Assigning it does
     * not call invalidateSelf, so the new icon appears only after the next draw.
     */
    var autoUnlock = true
        set

    /**
     * Each icon is held as a Lazy and loaded on first access through its getter, so the `!!`
     * throws at that first draw, not at construction. One instance is reused on every draw, and
     * draw rewrites its bounds each time before drawing it.
     */
    private val checkedDrawable = lazy {
        ContextCompat.getDrawable(
            context, R.drawable.ic_radio_btn_checked
        )!!
    }
    private val uncheckedDrawable = lazy {
        ContextCompat.getDrawable(
            context, R.drawable.ic_radio_btn_unchecked
        )!!
    }
    /**
     * In each pass the coin icon's bounds are set first in the balance row, then copied by the
     * voucher and gem icons for their top and bottom, and finally overwritten by the price row.
     * The balance icons must therefore be placed before the price row.
     */
    private val coinDrawable = lazy {
        ContextCompat.getDrawable(
            context, R.drawable.ic_mine_coins
        )!!
    }
    private val voucherDrawable = lazy {
        ContextCompat.getDrawable(
            context, R.drawable.ic_mine_voucher
        )!!
    }
    private val gemsDrawable = lazy {
        ContextCompat.getDrawable(
            context, R.drawable.ic_mine_gems
        )!!
    }
    private val offDrawable = lazy {
        ContextCompat.getDrawable(
            context, R.drawable.icon_off_discount
        )!!
    }
    /**
     * Backs both the up-to badge above the get-coins button and the download-discount badge above
     * the bulk button. Its bounds are stretched to the measured badge text width plus padding.
     */
    private val purchaseDrawable = lazy {
        ContextCompat.getDrawable(
            context, R.drawable.ic_retain_up_to
        )!!
    }
    private val downloadDrawable = lazy {
        ContextCompat.getDrawable(
            context, R.drawable.ic_retain_up_to
        )!!
    }
    /**
     * Height of the badge behind the discount text in the price row; the badge width comes from
     * the text instead.
     */
    private val offIconSize = DimenUtil.dpToPxInt(14)
    private val offIconOffset = context.resources.getDimension(R.dimen.dimen_reader_discount_offset)
    /**
     * Side of the square auto-unlock icon, and also the row height used to center its single-line
     * label.
     */
    private val checkboxSize = DimenUtil.dpToPxInt(16)
    /**
     * Every full-width button spans from horizontalMargin to w - horizontalMargin, and button
     * labels are laid out in that same width.
     */
    private val horizontalMargin = DimenUtil.dpToPxInt(44)
    private val buttonGap = DimenUtil.dpToPxInt(14)
    /**
     * Also gives the corner radius: buttonHeight / 2 uses integer division, so 48 px yields a 24
     * px radius and pill-shaped ends.
     */
    private val buttonHeight = DimenUtil.dpToPxInt(48)

    private val buttonTextSize = DimenUtils.spToPx(16F)

    private val iconSize = DimenUtil.dpToPxInt(20)
    /**
     * Height of the themed strip at the bottom of bounds that holds the balance row; the price row
     * sits just above it.
     */
    private val bottomMargin = DimenUtil.dpToPxInt(45)
    /**
     * Balance numbers are measured and drawn at this size, while the balance label uses
     * balanceLabelTextSize.
     */
    private val balanceNumberTextSize = DimenUtils.spToPx(9.6F)
    private val balanceLabelTextSize = DimenUtils.spToPx(14F)
    private val autoUnlockTextSize = DimenUtils.spToPx(14F)

    /**
     * The price shown in full uses this size; the struck-through original price and the discount
     * text use discountTextSize.
     */
    private val priceNumberTextSize = DimenUtils.spToPx(12F)
    private val discountTextSize = DimenUtils.spToPx(10F)
    /**
     * Padding on each side of the discount text inside its badge, so the badge is text width + 2 *
     * discountGap.
     */
    private val discountGap = DimenUtil.dpToPxInt(10)
    /**
     * Height of the price-row band: text and icons are centered in the band that ends at
     * priceRowTop.
     */
    private val priceRowOffset = DimenUtil.dpToPxInt(28)

    /**
     * Single paint shared by all text and shapes and by every StaticLayout built in createLayout;
     * setAlpha and setColorFilter change only this paint.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Area of the auto-unlock icon, written only in the unlock-bulk branch. Elsewhere it keeps the
     * value from an earlier draw, or stays empty before any.
     */
    @JvmField
    var autoUnlockCheckBounds = RectF()
    /**
     * Larger area around the icon and its label with 5dp padding, written in the same branch as
     * autoUnlockCheckBounds.
     */
    @JvmField
    var autoUnlockTextBounds = RectF()
    /**
     * Set only when the unlock-chapter button is drawn, which happens in the unlock-bulk branch.
     */
    @JvmField
    var unlockChapterBounds = RectF()
    /**
     * Outline area of the bulk button, set alongside unlockChapterBounds.
     */
    @JvmField
    var unlockBulkBounds = RectF()
    /**
     * Set only when the balance sum is below unlockPrice.
     */
    @JvmField
    var getCoinsBounds = RectF()
    /**
     * Set only when the balance suffices and unlockMode is 4.
     */
    @JvmField
    var unlockBookBounds = RectF()
    /**
     * Set only when not logged in; that path returns before any other bounds are touched.
     */
    @JvmField
    var signInBounds = RectF()

    /**
     * Each getter forces the lazy load of its icon, so calling one outside draw also inflates the
     * resource.
     */
    fun getOffDrawable(): Drawable {
        return offDrawable.value
    }

    fun getPurchaseDrawable(): Drawable {
        return purchaseDrawable.value
    }

    fun getCheckedDrawable(): Drawable {
        return checkedDrawable.value
    }

    fun getCoinDrawable(): Drawable {
        return coinDrawable.value
    }

    fun getVoucherDrawable(): Drawable {
        return voucherDrawable.value
    }

    fun getGemsDrawable(): Drawable {
        return gemsDrawable.value
    }

    fun getReaderState(): PageLayout {
        return readerState
    }

    fun getUncheckedDrawable(): Drawable {
        return uncheckedDrawable.value
    }

    // Baseline that centers the current text vertically in a row of the given height
    fun computeBaseline(top: Float, height: Int): Float {
        // Ascent is negative in Paint.FontMetrics, so its absolute value is added to descent to
        // get the full line height. The result depends on the textSize currently set on the shared
        // paint.
        val h = textPaint.fontMetrics.run { descent + abs(ascent) }

        // Example: ascent -30, descent 8 and height 48 give h = 38 and a 5 px gap, so the baseline
        // is top + 5 + 30 = top + 35.
        return top + (height - h) / 2F + abs(textPaint.fontMetrics.ascent)
    }

    /**
     * Draw order matters because later steps reuse the paint and icon bounds left by earlier ones.
     * The order is: sign-in (exclusive), background strip, balance row, price row, then one button
     * branch.
     */
    override fun draw(canvas: Canvas) {
        // Horizontal layout uses the page width from readerState, not bounds.width(). Button rows
        // are measured from readerState.height, while the strip and price row use bounds.bottom,
        // so bounds must cover the same page for the pieces to line up.
        val w = readerState.width

        val p = textPaint
        // The fill style is reset here because the unlock-bulk branch of an earlier draw may have
        // left the paint in STROKE.
        p.style = Paint.Style.FILL

        // The sign-in button starts 20dp below the top of bounds and is buttonHeight tall.
        val top = bounds.top.toFloat() + DimenUtil.dpToPx(20F)
        // Without login nothing else is drawn, and only signInBounds is updated.
        if (!loggedIn) {
            p.color = ContextCompat.getColor(context, R.color.colorAccent)
            // Matches the horizontalMargin inset used by every other full-width button.
            signInBounds.set(
                horizontalMargin.toFloat(),
                top,
                w - horizontalMargin.toFloat(),
                top + buttonHeight
            )
            canvas.drawRoundRect(
                signInBounds, (buttonHeight / 2).toFloat(), (buttonHeight / 2).toFloat(), p
            )
            p.color = ContextCompat.getColor(context, R.color.white)
            p.textSize = buttonTextSize
            p.textAlign = Paint.Align.CENTER
            // Centered alignment puts the label at w / 2; later steps reset textAlign to LEFT
            // before relying on it.
            canvas.drawText(
                context.getString(R.string.text_sign_in),
                w / 2,
                computeBaseline(top, buttonHeight),
                p
            )
            return
        }
        when {
            // Strip color is chosen by themeId first. A matching theme id therefore wins even in
            // night mode, and night mode applies only to other themes.
            readerState.config.themeId == "theme.1" -> {
                p.color = Color.parseColor("#FFEBE1CA")
            }
            readerState.config.themeId == "theme.2" -> {
                p.color = Color.parseColor("#FFEBCD8B")
            }
            readerState.config.themeId == "theme.3" -> {
                p.color = Color.parseColor("#FFECC6D6")
            }
            readerState.config.themeId == "theme.4" -> {
                p.color = Color.parseColor("#FFF7F8FC")
            }
            readerState.config.themeId == "theme.5" -> {
                p.color = Color.parseColor("#FFA5CFA6")
            }
            readerState.config.isNightMode -> {
                p.color = Color.parseColor("#FF292623")
            }
            else -> {
                p.color = Color.parseColor("#FFF7F8FC")
            }
        }

        // Fills the bottomMargin-high strip along the bottom of bounds, behind the balance row.
        bounds.run {
            canvas.drawRect(
                left.toFloat(),
                bottom.toFloat() - bottomMargin,
                right.toFloat(),
                bottom.toFloat(),
                p
            )
        }
        // Clears strike-through so measurements and balance text never inherit it from the shared
        // paint.
        p.isStrikeThruText = false
        p.textAlign = Paint.Align.LEFT
        p.textSize = balanceLabelTextSize
        // Each width is measured at the size it is later drawn with: the label at
        // balanceLabelTextSize, the three numbers at balanceNumberTextSize.
        val l = p.measureText(context.getString(R.string.subscribe_balance_label))
        p.textSize = balanceNumberTextSize
        val c = p.measureText(coinCount.toString())
        val v = p.measureText(voucherCount.toString())
        val g = p.measureText(gemCount.toString())

        // Total row width = label, an 8dp gap, three icons each followed by 4dp, three numbers,
        // and two 20dp gaps between groups. Example at 1 px per dp with l = 60, numbers 10 each,
        // icons 20: 60+30+8+60+12+40 = 210 px.
        val balances = l + c + v + g + DimenUtil.dpToPxInt(8) + iconSize * 3 + DimenUtil.dpToPxInt(4) * 3 +
                DimenUtil.dpToPxInt(20) * 2

        // Centers the row: on a 1080 px page with the 210 px example the row starts at 435.
        val startX = (w - balances) / 2F

        p.run {
            color = if (readerState.config.isNightMode) {
                readerState.config.textColor
            } else {
                ContextCompat.getColor(context, R.color.color_A3A1A6)
            }
            textSize = balanceLabelTextSize
            isStrikeThruText = false
        }

        // The baseline is centered in the strip, whose top is bounds.bottom - bottomMargin and
        // whose height is bottomMargin.
        canvas.drawText(
            context.getString(R.string.subscribe_balance_label),
            startX,
            computeBaseline(bounds.bottom.toFloat() - bottomMargin, bottomMargin),
            p
        )
        // coinStart is a cursor moved across icons and numbers. Its steps repeat the terms of
        // balances, so the row ends where the centering assumed.
        var coinStart = startX + l + DimenUtil.dpToPxInt(8)
        getCoinDrawable().run {
            // Centers the icon in the strip. With bottomMargin 45 and iconSize 20, top = bottom -
            // 32 (65 / 2 in integer math) and bottom = bottom - 12, a 20 px tall icon.
            val top = this@ChapterUnlockDrawable.bounds.bottom - (bottomMargin + iconSize) / 2
            val bottom = this@ChapterUnlockDrawable.bounds.bottom - (bottomMargin - iconSize) / 2
            setBounds(coinStart.toInt(), top, (coinStart + iconSize).toInt(), bottom)
        }

        getCoinDrawable().draw(canvas)
        coinStart += (iconSize + DimenUtil.dpToPxInt(4))
        // Numbers use a darker color than the label in day mode; in night mode both use the page
        // text color.
        p.apply {
            color = if (readerState.config.isNightMode) {
                readerState.config.textColor
            } else {
                ContextCompat.getColor(context, R.color.color_22162E)
            }
            textSize = balanceNumberTextSize
        }
        canvas.drawText(
            coinCount.toString(), coinStart,
            computeBaseline(bounds.bottom.toFloat() - bottomMargin, bottomMargin), p
        )
        // Advances past the coin number and the 20dp group gap, matching c and one 20dp term in
        // balances.
        coinStart += (c + DimenUtil.dpToPxInt(20))


        // Copies the coin icon's vertical bounds, so it must run after the coin setBounds in this
        // pass.
        getVoucherDrawable().setBounds(
            coinStart.toInt(),
            getCoinDrawable().bounds.top,
            (coinStart + iconSize).toInt(),
            getCoinDrawable().bounds.bottom
        )

        getVoucherDrawable().draw(canvas)

        coinStart += (iconSize + DimenUtil.dpToPxInt(4))
        canvas.drawText(
            voucherCount.toString(), coinStart,
            computeBaseline(bounds.bottom.toFloat() - bottomMargin, bottomMargin), p
        )
        coinStart += (v + DimenUtil.dpToPxInt(20))

        // Same vertical bounds as the coin icon; only the x position differs.
        getGemsDrawable().setBounds(
            coinStart.toInt(),
            getCoinDrawable().bounds.top,
            (coinStart + iconSize).toInt(),
            getCoinDrawable().bounds.bottom
        )

        getGemsDrawable().draw(canvas)

        coinStart += (iconSize + DimenUtil.dpToPxInt(4))
        canvas.drawText(
            gemCount.toString(), coinStart,
            computeBaseline(bounds.bottom.toFloat() - bottomMargin, bottomMargin), p
        )

        // The price label is measured at the label size it is drawn with in both price branches.
        p.apply {
            isStrikeThruText = false
            textSize = balanceLabelTextSize
        }
        val priceLabelWidth = p.measureText(context.getString(R.string.unlock_dia_price))
        // priceSymbolWidth adds label, icon, number and the two 2dp gaps, which is the full width
        // of the undiscounted row used to center it.
        val priceNumberStartX = priceLabelWidth + iconSize + DimenUtil.dpToPxInt(2)
        p.textSize = priceNumberTextSize
        val priceNumberWidth = p.measureText(unlockPrice.toString())
        val priceSymbolWidth = priceNumberStartX + priceNumberWidth + DimenUtil.dpToPxInt(2)

        // A discounted row is drawn whenever the two prices differ. It sits 12dp above the strip
        // instead of 3dp, leaving room for the extra badge.
        if (unlockPrice != originalPrice) {
            val priceRowTop = bounds.bottom.toFloat() - bottomMargin - DimenUtil.dpToPxInt(12)
            // Chinese locales build the discount from discountRate * 100 / 10; other locales use
            // (1 - discountRate) * 100 followed by a percent sign.
            val discountText = when (AppState.getLocale()) {
                Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE -> {
                    // BigDecimal of the string form with stripTrailingZeros and toPlainString
                    // turns a value such as 8.0 into "8", while 8.5 stays "8.5" and no exponent
                    // notation appears.
                    context.getString(
                        R.string.reader_subscribe_off,
                        (BigDecimal((f_2.v(discountRate * 100) / 10.0).toString()).stripTrailingZeros())
                            .toPlainString()
                    )
                }
                else -> {
                    context.getString(R.string.reader_subscribe_off, "${f_2.v((1 - discountRate) * 100)}%")
                }
            }

            // The original price and discount text are measured with the size and strike-through
            // they are drawn with.
            p.textSize = discountTextSize
            p.isStrikeThruText = true
            val originalPriceNumberWidth = p.measureText(originalPrice.toString())
            // Extends the undiscounted width by the original price number plus its 2dp and 4dp
            // gaps.
            val originalPriceSymbolWidth =
                priceSymbolWidth + originalPriceNumberWidth + DimenUtil.dpToPxInt(2) + DimenUtil.dpToPxInt(4)
            val discountWidth = p.measureText(discountText)
            // Adds the badge, which is the discount text plus discountGap on both sides, giving
            // the full width of the discounted row.
            val originalPriceWidth = originalPriceSymbolWidth + discountWidth + 2 * discountGap
            p.isStrikeThruText = false
            p.apply {
                textSize = balanceLabelTextSize
                color = if (readerState.config.isNightMode) {
                    readerState.config.textColor
                } else {
                    ContextCompat.getColor(context, R.color.color_A3A1A6)
                }
            }

            // Centers the whole discounted row on the page width.
            val priceStartX = (w - originalPriceWidth) / 2F
            canvas.drawText(
                context.getString(R.string.unlock_dia_price),
                priceStartX,
                computeBaseline(priceRowTop - priceRowOffset, priceRowOffset),
                p
            )

            // "Unlock Chapter " 후 Diamond Icon
            var priceIconStart = priceStartX + priceLabelWidth + DimenUtil.dpToPxInt(2)
            // Centers the coin icon vertically in the priceRowOffset-high band that ends at
            // priceRowTop.
            getCoinDrawable().setBounds(
                priceIconStart.toInt(),
                (priceRowTop - (priceRowOffset + iconSize) / 2).toInt(),
                (priceIconStart + iconSize).toInt(),
                (priceRowTop - (priceRowOffset - iconSize) / 2).toInt()
            )
            getCoinDrawable().draw(canvas)

            // Diamond Icon 후 Price (actual)
            priceIconStart += (iconSize + DimenUtil.dpToPxInt(2))
            // The price shown in full uses the larger number size and the dark color.
            p.textSize = priceNumberTextSize
            p.color = if (readerState.config.isNightMode) {
                readerState.config.textColor
            } else {
                ContextCompat.getColor(context, R.color.color_22162E)
            }
            canvas.drawText(
                unlockPrice.toString(),
                priceIconStart,
                computeBaseline(priceRowTop - priceRowOffset, priceRowOffset),
                p
            )

            // Price ( Actual ) 후 Price(Original)
            p.color = if (readerState.config.isNightMode) {
                readerState.config.textColor
            } else {
                ContextCompat.getColor(context, R.color.color_A3A1A6)
            }

            // The original price is drawn smaller and struck through. Its baseline is moved down
            // by half the size difference so it sits level with the larger price.
            p.isStrikeThruText = true
            p.textSize = discountTextSize
            // Moves the cursor past the price shown in full and its 2dp gap, as counted in
            // priceSymbolWidth.
            priceIconStart += priceNumberWidth + DimenUtil.dpToPxInt(2)
            canvas.drawText(
                originalPrice.toString(),
                priceIconStart,
                computeBaseline(
                    priceRowTop - priceRowOffset, priceRowOffset
                ) + (priceNumberTextSize - discountTextSize) / 2,
                p
            )

            // Price(Original) 후 Discount.
            priceIconStart += originalPriceNumberWidth + DimenUtil.dpToPxInt(4)
            // Discount text is drawn in white on the badge drawable.
            p.isStrikeThruText = false
            p.color = ContextCompat.getColor(context, R.color.white)
            p.textSize = discountTextSize
            p.textAlign = Paint.Align.LEFT

            // The badge is text width + 2 * discountGap wide and offIconSize high, centered in the
            // price band.
            getOffDrawable().setBounds(
                priceIconStart.toInt(),
                (priceRowTop - (priceRowOffset + offIconSize) / 2).toInt(),
                (priceIconStart + discountWidth + 2 * discountGap).toInt(),
                (priceRowTop - (priceRowOffset - offIconSize) / 2).toInt()
            )
            getOffDrawable().draw(canvas)

            // Text starts one discountGap inside the badge, leaving the same gap on the right.
            priceIconStart += discountGap
            canvas.drawText(
                discountText,
                priceIconStart,
                computeBaseline(priceRowTop - priceRowOffset, priceRowOffset),
                p
            )
        } else {
            // Undiscounted row: only label, coin icon and price, placed 3dp above the strip.
            val priceRowTop = bounds.bottom.toFloat() - bottomMargin - DimenUtil.dpToPxInt(3)
            p.textSize = balanceLabelTextSize
            p.color = if (readerState.config.isNightMode) {
                readerState.config.textColor
            } else {
                ContextCompat.getColor(context, R.color.color_A3A1A6)
            }
            // Centers the shorter row using priceSymbolWidth alone.
            val priceStartX = (w - priceSymbolWidth) / 2F

            canvas.drawText(
                context.getString(R.string.unlock_dia_price),
                priceStartX,
                computeBaseline(priceRowTop - priceRowOffset, priceRowOffset),
                p
            )

            var priceIconStart = priceStartX + priceLabelWidth + DimenUtil.dpToPxInt(2)
            getCoinDrawable().setBounds(
                priceIconStart.toInt(),
                (priceRowTop - (priceRowOffset + iconSize) / 2).toInt(),
                (priceIconStart + iconSize).toInt(),
                (priceRowTop - (priceRowOffset - iconSize) / 2).toInt()
            )
            getCoinDrawable().draw(canvas)

            priceIconStart += (iconSize + DimenUtil.dpToPxInt(2))
            p.textSize = priceNumberTextSize
            p.color = if (readerState.config.isNightMode) {
                readerState.config.textColor
            } else {
                ContextCompat.getColor(context, R.color.color_22162E)
            }
            canvas.drawText(
                unlockPrice.toString(),
                priceIconStart,
                computeBaseline(priceRowTop - priceRowOffset, priceRowOffset),
                p
            )
        }

        // Compares the summed balances with the price; an equal sum counts as enough. Example: 30
        // coins, 10 vouchers, 0 gems and a price of 45 give 40 < 45, so the get-coins button is
        // drawn.
        if (voucherCount + coinCount + gemCount < unlockPrice) {
            // The button's bottom edge sits 190dp above the page's bottom, measured from
            // readerState.height rather than bounds.
            val unlockBookTop = readerState.height - DimenUtil.dpToPxInt(190)
            p.color = ContextCompat.getColor(context, R.color.colorAccent)
            getCoinsBounds.set(
                horizontalMargin.toFloat(),
                unlockBookTop - buttonHeight, w - horizontalMargin.toFloat(),
                unlockBookTop
            )
            canvas.drawRoundRect(
                getCoinsBounds, (buttonHeight / 2).toFloat(),
                (buttonHeight / 2).toFloat(), p
            )

            // Get coins
            p.color = ContextCompat.getColor(context, R.color.white)
            // Size and color are set before createLayout, because the layout takes them from the
            // shared paint when it is built.
            p.textSize = buttonTextSize
            p.textAlign = Paint.Align.LEFT
            // StaticLayout draws at the canvas origin, so the canvas is translated to the button.
            // restore undoes the translation before the next step.
            canvas.save()
            var l = context.getString(R.string.subscribe_button_get_coins)
            // Locale.ROOT keeps uppercasing independent of the device locale's special case rules.
            l = l.uppercase(Locale.ROOT)
            // The layout is as wide as the button, and passing true centers the text within it.
            val ubBl = createLayout(
                l,
                (readerState.width - horizontalMargin * 2).toInt(), true
            )
            // Centers the text block in the button. Example: a 48 px button and a 20 px layout put
            // the text top 34 px above the button bottom, leaving 14 px above and below.
            canvas.translate(
                horizontalMargin.toFloat(),
                unlockBookTop - (buttonHeight + ubBl.height) / 2
            )
            ubBl.draw(canvas)
            canvas.restore()

            // A zero upToCount hides the badge.
            if (upToCount != 0) {
                // Badge text uses the reader's secondary font size, so its width follows the
                // reader settings.
                p.textSize = readerState.config.secondaryFontSize.toFloat()
                p.textAlign = Paint.Align.LEFT
                val retainWidth = p.measureText(
                    context.getString(R.string.payment_sku_list_up_to, upToCount)
                )

                // The badge's right edge is 16dp inside the button's right end, with 13dp of extra
                // width around the text. Vertically it runs from 14dp above the button top to 6dp
                // below it, so it overlaps the top edge.
                getPurchaseDrawable().setBounds(
                    (w - horizontalMargin - DimenUtil.dpToPxInt(16) - retainWidth - DimenUtil.dpToPxInt(13)).toInt(),
                    (unlockBookTop - buttonHeight - DimenUtil.dpToPxInt(14)).toInt(),
                    (w - horizontalMargin - DimenUtil.dpToPxInt(16)).toInt(),
                    (unlockBookTop - buttonHeight + DimenUtil.dpToPxInt(6)).toInt()
                )
                getPurchaseDrawable().draw(canvas)

                // Text starts 7dp inside the badge's left edge, with its baseline centered in the
                // badge's 20dp height.
                canvas.drawText(
                    context.getString(R.string.payment_sku_list_up_to, upToCount),
                    w - horizontalMargin - DimenUtil.dpToPxInt(16) - retainWidth - DimenUtil.dpToPxInt(6),
                    computeBaseline(
                        unlockBookTop - buttonHeight - DimenUtil.dpToPxInt(14),
                        DimenUtil.dpToPxInt(20)
                    ),
                    p
                )
            }

            // With unlockMode 4, a note is added above the get-coins button as well.
            if (unlockMode == 4) {
                val willUnlockTop = unlockBookTop - buttonHeight - DimenUtil.dpToPxInt(20)
                p.color = if (readerState.config.isNightMode) {
                    readerState.config.textColor
                } else {
                    ContextCompat.getColor(context, R.color.color_1B1B1B)
                }
                p.textSize = balanceLabelTextSize
                p.isStrikeThruText = false
                p.textAlign = Paint.Align.LEFT
                canvas.save()
                val ucl = context.getString(R.string.will_unlock_all_chapters_of_the_book)
                // The note spans the reader's content margins (marginStart on both sides), not the
                // button margins.
                val ucsl = createLayout(
                    ucl,
                    (w - readerState.config.marginStart * 2).toInt(), true
                )
                // Places the note so its bottom is 10dp above willUnlockTop, which is itself 20dp
                // above the button top.
                canvas.translate(
                    getReaderState().config.marginStart.toFloat(),
                    willUnlockTop - ucsl.height.toFloat() - DimenUtil.dpToPxInt(10)
                )
                ucsl.draw(canvas)
                canvas.restore()
            }

        } else {
            // With enough balance, unlockMode 4 shows a single unlock-book button; any other mode
            // shows the bulk and chapter buttons.
            if (unlockMode == 4) {
                val unlockBookTop = readerState.height - DimenUtil.dpToPxInt(190)
                p.color = ContextCompat.getColor(context, R.color.colorAccent)
                // Uses the same 190dp offset and size as the get-coins button, so the two occupy
                // the same spot.
                unlockBookBounds.set(
                    horizontalMargin.toFloat(),
                    unlockBookTop - buttonHeight, w - horizontalMargin.toFloat(),
                    unlockBookTop
                )
                canvas.drawRoundRect(
                    unlockBookBounds, (buttonHeight / 2).toFloat(),
                    (buttonHeight / 2).toFloat(), p
                )

                // Unlock this book
                p.color = ContextCompat.getColor(context, R.color.white)
                p.textSize = buttonTextSize
                p.textAlign = Paint.Align.LEFT
                canvas.save()
                var l = context.getString(R.string.subscribe_button_unlock_book)
                l = l.uppercase(Locale.ROOT)
                val ubBl = createLayout(l, (w - horizontalMargin * 2).toInt(), true)
                canvas.translate(
                    horizontalMargin.toFloat(),
                    unlockBookTop - (buttonHeight + ubBl.height) / 2
                )
                ubBl.draw(canvas)
                canvas.restore()

                // The note is drawn with the same placement and width as in the get-coins case.
                val willUnlockTop = unlockBookTop - buttonHeight - DimenUtil.dpToPxInt(20)
                p.color = if (readerState.config.isNightMode) {
                    readerState.config.textColor
                } else {
                    ContextCompat.getColor(context, R.color.color_1B1B1B)
                }
                p.textSize = balanceLabelTextSize
                p.isStrikeThruText = false
                canvas.save()
                val ucl = context.getString(R.string.will_unlock_all_chapters_of_the_book)
                val ucsl = createLayout(
                    ucl,
                    (w - readerState.config.marginStart * 2).toInt(), true
                )
                canvas.translate(
                    getReaderState().config.marginStart.toFloat(),
                    willUnlockTop - ucsl.height.toFloat() - DimenUtil.dpToPxInt(10)
                )
                ucsl.draw(canvas)
                canvas.restore()
            } else {
                // The bulk button is the lowest, with its bottom 130dp above the page bottom; it
                // is drawn as an outline only.
                val unlockBulkTop = readerState.height - DimenUtil.dpToPxInt(130).toFloat()
                // The outline uses a 1dp stroke; the style is set back to FILL right after drawing
                // it.
                p.style = Paint.Style.STROKE
                p.strokeWidth = DimenUtils.dpToPx(1f)
                p.color = ContextCompat.getColor(context, R.color.colorAccent)
                unlockBulkBounds.set(
                    horizontalMargin.toFloat(),
                    unlockBulkTop - buttonHeight, w - horizontalMargin.toFloat(),
                    unlockBulkTop
                )
                canvas.drawRoundRect(
                    unlockBulkBounds, (buttonHeight / 2).toFloat(),
                    (buttonHeight / 2).toFloat(), p
                )

                // Color is not reset here, so the bulk label is drawn in the accent color of the
                // outline.
                p.style = Paint.Style.FILL
                p.textAlign = Paint.Align.LEFT
                p.textSize = buttonTextSize

                canvas.save()
                val ubl = context.getString(R.string.subscribe_button_unlock_bulk)
                val ubsl = createLayout(
                    ubl, (readerState.width - horizontalMargin * 2).toInt(), true
                )
                canvas.translate(
                    horizontalMargin.toFloat(),
                    unlockBulkTop - (buttonHeight + ubsl.height) / 2
                )
                ubsl.draw(canvas)
                canvas.restore()

                // Only values from 1 to 99 show the discount badge; 0 or anything at or above 100
                // hides it.
                if (downloadDiscount in 1..99) {
                    p.textSize = readerState.config.secondaryFontSize.toFloat()
                    p.textAlign = Paint.Align.LEFT
                    p.color = ContextCompat.getColor(context, R.color.white)
                    val discountWidth = p.measureText(
                        context.getString(R.string.download_discount_off, downloadDiscount)
                    )

                    // Same horizontal rule as the up-to badge, but vertically it extends 10dp on
                    // each side of the button's top edge.
                    getPurchaseDrawable().setBounds(
                        (w - horizontalMargin - DimenUtil.dpToPxInt(16) - discountWidth - DimenUtil.dpToPxInt(13)).toInt(),
                        (unlockBulkTop - buttonHeight - DimenUtil.dpToPxInt(10)).toInt(),
                        (w - horizontalMargin - DimenUtil.dpToPxInt(16)).toInt(),
                        (unlockBulkTop - buttonHeight + DimenUtil.dpToPxInt(10)).toInt()
                    )
                    getPurchaseDrawable().draw(canvas)

                    // Text starts 7dp inside the badge, with its baseline centered in the 20dp
                    // band.
                    canvas.drawText(
                        context.getString(R.string.download_discount_off, downloadDiscount),
                        w - horizontalMargin - DimenUtil.dpToPxInt(16) - discountWidth - DimenUtil.dpToPxInt(6),
                        computeBaseline(
                            unlockBulkTop - buttonHeight - DimenUtil.dpToPxInt(10),
                            DimenUtil.dpToPxInt(20)
                        ),
                        p
                    )
                }

                // The chapter button sits directly above the bulk button, separated by buttonGap.
                val unlockChapterTop = unlockBulkTop - buttonHeight - buttonGap
                unlockChapterBounds.set(
                    horizontalMargin.toFloat(),
                    unlockChapterTop - buttonHeight, w - horizontalMargin.toFloat(),
                    unlockChapterTop
                )

                p.color = ContextCompat.getColor(context, R.color.colorAccent)
                canvas.drawRoundRect(
                    unlockChapterBounds,
                    (buttonHeight / 2).toFloat(),
                    (buttonHeight / 2).toFloat(),
                    p
                )

                // Unlock Chapter
                p.color = ContextCompat.getColor(context, R.color.white)
                // Label is white on the filled accent button, centered by createLayout.
                p.textAlign = Paint.Align.LEFT
                canvas.save()
                val l = context.getString(R.string.subscribe_button_unlock_chapter)
                val ucsl = createLayout(l, (readerState.width - horizontalMargin * 2).toInt(), true)
                canvas.translate(
                    horizontalMargin.toFloat(),
                    unlockChapterTop - (buttonHeight + ucsl.height) / 2
                )
                ucsl.draw(canvas)
                canvas.restore()

                // The auto-unlock label is measured and drawn at autoUnlockTextSize with the muted
                // day color.
                p.apply {
                    color = if (readerState.config.isNightMode) {
                        readerState.config.textColor
                    } else {
                        ContextCompat.getColor(context, R.color.color_A3A1A6)
                    }
                    textSize = autoUnlockTextSize
                    textAlign = Paint.Align.LEFT
                }

                val autoUnlockTextSl = context.getString(R.string.reader_setting_auto_unlock)
                val autoUnlockWidth = p.measureText(autoUnlockTextSl)

                // Checks whether icon, 5dp gap, label and both content margins fit on one line.
                // Example at 1 px per dp with w 1080 and marginStart 48: the label fits while it
                // is at most 1080 - 96 - 21 = 963 px.
                if (checkboxSize + autoUnlockWidth + DimenUtil.dpToPxInt(5) +
                    readerState.config.marginStart * 2 > w
                ) {
                    // Wrapping case: icon and label start at the left content margin instead of
                    // being centered.
                    val autoUnlockLabelStart = readerState.config.marginStart.toFloat()
                    // The label gets the width left after the icon and gap. Passing false keeps it
                    // left-aligned, and it may wrap onto several lines.
                    val autoUnlockLayout = createLayout(
                        autoUnlockTextSl,
                        (w - readerState.config.marginStart * 2 - checkboxSize - DimenUtil.dpToPxInt(5)).toInt(),
                        false
                    )
                    // Puts the bottom of the wrapped label 10dp above the chapter button top.
                    val auTop =
                        unlockChapterTop - buttonHeight - DimenUtil.dpToPxInt(10) - autoUnlockLayout.height
                    // The text area spans from 5dp left of the icon to the right content margin,
                    // with 5dp vertical padding around the layout.
                    autoUnlockTextBounds.set(
                        autoUnlockLabelStart - DimenUtil.dpToPxInt(5), auTop - DimenUtil.dpToPxInt(5),
                        w - readerState.config.marginStart,
                        auTop + autoUnlockLayout.height + DimenUtil.dpToPxInt(5)
                    )
                    // Centers the icon vertically against the full height of the wrapped label.
                    autoUnlockCheckBounds.set(
                        autoUnlockLabelStart,
                        auTop + (autoUnlockLayout.height - checkboxSize) / 2,
                        autoUnlockLabelStart + checkboxSize,
                        auTop + (autoUnlockLayout.height + checkboxSize) / 2
                    )

                    if (autoUnlock) {
                        getCheckedDrawable().setBounds(
                            autoUnlockCheckBounds.left.toInt(),
                            autoUnlockCheckBounds.top.toInt(),
                            autoUnlockCheckBounds.right.toInt(),
                            autoUnlockCheckBounds.bottom.toInt()
                        )
                        getCheckedDrawable().draw(canvas)
                    } else {
                        getUncheckedDrawable().setBounds(
                            autoUnlockCheckBounds.left.toInt(),
                            autoUnlockCheckBounds.top.toInt(),
                            autoUnlockCheckBounds.right.toInt(),
                            autoUnlockCheckBounds.bottom.toInt()
                        )
                        getUncheckedDrawable().draw(canvas)
                    }
                    // The label starts after the icon and the 5dp gap, at the same x as in the
                    // width calculation.
                    canvas.save()
                    canvas.translate(
                        readerState.config.marginStart + checkboxSize.toFloat() + DimenUtil.dpToPxInt(5),
                        auTop
                    )
                    autoUnlockLayout.draw(canvas)
                    canvas.restore()
                } else {

                    // Single-line case: the row top is 24dp plus one text size above the chapter
                    // button top.
                    val autoUnlockTop =
                        unlockChapterTop - buttonHeight - DimenUtil.dpToPxInt(24) - autoUnlockTextSize
                    // Centers icon, gap and label as one group. Example: w 1080, icon 16, gap 5
                    // and label 200 give a start of (1080 - 221) / 2 = 429.5.
                    val autoUnlockLabelStart = (
                            (w - checkboxSize - DimenUtil.dpToPxInt(5) - autoUnlockWidth) / 2F
                            )
                    autoUnlockCheckBounds.set(
                        autoUnlockLabelStart,
                        autoUnlockTop,
                        autoUnlockLabelStart + checkboxSize,
                        autoUnlockTop + checkboxSize
                    )

                    if (autoUnlock) {
                        getCheckedDrawable().setBounds(
                            autoUnlockCheckBounds.left.toInt(),
                            autoUnlockCheckBounds.top.toInt(),
                            autoUnlockCheckBounds.right.toInt(),
                            autoUnlockCheckBounds.bottom.toInt()
                        )
                        getCheckedDrawable().draw(canvas)
                    } else {
                        getUncheckedDrawable().setBounds(
                            autoUnlockCheckBounds.left.toInt(),
                            autoUnlockCheckBounds.top.toInt(),
                            autoUnlockCheckBounds.right.toInt(),
                            autoUnlockCheckBounds.bottom.toInt()
                        )
                        getUncheckedDrawable().draw(canvas)
                    }

                    // The label's baseline is centered in the icon's height, so the text lines up
                    // with the icon.
                    canvas.drawText(
                        autoUnlockTextSl,
                        autoUnlockCheckBounds.right + DimenUtil.dpToPxInt(5),
                        computeBaseline(autoUnlockTop, checkboxSize),
                        p
                    )                    // Auto unlock next

                    // The area covers icon and label with 5dp padding; the right edge adds 10dp
                    // past the icon, covering the 5dp gap plus the padding.
                    autoUnlockTextBounds.set(
                        autoUnlockLabelStart - DimenUtil.dpToPxInt(5),
                        autoUnlockTop - DimenUtil.dpToPxInt(5),
                        autoUnlockCheckBounds.right + DimenUtil.dpToPxInt(10) + autoUnlockWidth,
                        autoUnlockTop + checkboxSize + DimenUtil.dpToPxInt(5)
                    )
                }
            }
        }
    }

    /**
     * Builds a multi-line layout with the shared textPaint at its current state. The ellipsize
     * flag only selects center (true) or normal (false) alignment, and text!! throws on null.
     */
    private fun createLayout(text: String?, width: Int, ellipsize: Boolean): StaticLayout {
        val layout: StaticLayout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, output is capped at 10 lines with an end ellipsis; line spacing
            // is +1 px and ×1.1.
            layout = StaticLayout.Builder.obtain(text!!, 0, text.length, textPaint, width)
                .setAlignment(
                    if (ellipsize) {
                        Layout.Alignment.ALIGN_CENTER
                    } else {
                        Layout.Alignment.ALIGN_NORMAL
                    }
                )
                .setLineSpacing(1F, 1.1f)
                .setMaxLines(10)
                .setEllipsize(TextUtils.TruncateAt.END)
                .build()
        } else {
            // The older constructor takes multiplier 1.1 then addition 1, the same spacing as the
            // builder. It has no line cap or ellipsis.
            layout = StaticLayout(
                text!!, 0, text.length, textPaint,
                width,
                if (ellipsize) {
                    Layout.Alignment.ALIGN_CENTER
                } else {
                    Layout.Alignment.ALIGN_NORMAL
                },
                1.1f,
                1F,
                false
            )
        }
        return layout
    }

    /**
     * Only the text paint is changed; the icon drawables keep their own alpha.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Reported as translucent because the panel draws only parts of its area and rounded shapes.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Follows the current bounds, so it is 0 until bounds are set. Intrinsic height is not
     * overridden and keeps the Drawable default of -1.
     */
    override fun getIntrinsicWidth(): Int {
        return bounds.width()
    }
}
