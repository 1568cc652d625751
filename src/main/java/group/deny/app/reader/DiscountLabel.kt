/*
 * Holds one discount or unlock label's sizing and text options plus drawable and paint objects
 * reused while drawing it. buildLayout wraps text for the page width, and updateColor refreshes
 * the badge from the page config.
 */
package group.deny.app.reader

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import app.framework.common.ui.reader.drawable.ChapterUnlockDrawable
import readerdrawable.BadgeDrawable
import page.PageLayout

class DiscountLabel(
  @JvmField val discountId: Int,
  @JvmField val textScale: Float,
  @JvmField val discountText: String,
  @JvmField val cornerRadius: Int,
  @JvmField val padding: Int,
  @JvmField val strokeWidth: Int,
  @JvmField val marginTop: Int,
  @JvmField val marginBottom: Int,
  @JvmField val iconSize: Int,
  @JvmField val highlighted: Boolean,
  @JvmField val minWidth: Int,
  @JvmField val maxWidth: Int
) {
  @JvmField var unlockDrawable: ChapterUnlockDrawable? = null
  @JvmField val badge = BadgeDrawable()
  val canvas = Canvas()
  val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
  val bounds = Rect()

  /**
   * The wrap width is the page width minus marginStart on both sides, e.g. 1080 - 2×48 = 984. The
   * discountText parameter shadows the property, and the text is measured with this label's
   * textPaint as currently set.
   */
  fun buildLayout(layout: PageLayout, discountText: String, isDiscount: Boolean): StaticLayout {
    val width = (layout.width - layout.config.marginStart * 2).toFloat()
    val staticLayout =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        StaticLayout.Builder.obtain(
          discountText,
          0,
          discountText.length,
          this.textPaint,
          width.toInt()
        )
          .setAlignment(if (isDiscount) Layout.Alignment.ALIGN_CENTER else Layout.Alignment.ALIGN_NORMAL)
          .setLineSpacing(1f, 1.1f)
          .setMaxLines(10)
          .setEllipsize(TextUtils.TruncateAt.END)
          .build()
      } else {
        StaticLayout(
          discountText,
          0,
          discountText.length,
          this.textPaint,
          width.toInt(),
          if (isDiscount) Layout.Alignment.ALIGN_CENTER else Layout.Alignment.ALIGN_NORMAL,
          1.1f,
          1f,
          false
        )
      }
    return staticLayout
  }

  /**
   * mode is passed to the badge as its count; invalidateSelf asks the badge's callback to redraw.
   */
  fun updateColor(mode: Int, layout: PageLayout) {
    badge.setCount(mode)
    badge.paint.color = layout.config.textColor
    badge.invalidateSelf()
  }
}
