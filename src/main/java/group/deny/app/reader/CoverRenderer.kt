package group.deny.app.reader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.bumptech.glide.g_2
import com.storyteller.app.R
import kotlin.math.abs
import app.book.model.Book
import page.PageLayout
import textlayout.CommentSpan
import app.ui.DimenUtils

class CoverRenderer(private val book: Book, val context: Context) {
  private val textPaint = TextPaint()
  private val copyrightText = context.getString(R.string.copyright_reader)
  private val ageWarningOne = context.getString(R.string.age_warning_one)
  private val ageWarningTwo = context.getString(R.string.age_warning_two)
  /**
   * Nullable, because ContextCompat.getDrawable may return null; the age icon is drawn only when
   * this resolved.
   */
  private val background = g_2.l(book.ageClass).let {
    ContextCompat.getDrawable(
      context, it
    )
  }
  /**
   * Backdrops, shaders and the placeholder are built on first use, so a renderer used only in day
   * mode never creates the night drawables.
   */
  private val backgroundImage: Drawable by lazy(CoverItemBackgroundImage(this))
  private val nightBackgroundImage: Drawable by lazy(CoverItemNightBackgroundImage(this))
  private val emptyCover: Drawable by lazy(CoverItemEmptyCover(this))
  private val coverShader: Drawable by lazy(CoverItemCoverShader(this))
  private val nightCoverShader: Drawable by lazy(CoverItemNightCoverShader(this))

  /**
   * Scratch state reused by every draw call; what one call leaves here is overwritten by the next.
   */
  private val lines = ArrayList<CommentSpan>()
  private val canvas = Canvas()
  private val bounds = Rect()
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  /**
   * The background parameter shadows the field of the same name, which is reached as
   * this.background for the age icon. Items are painted in order, so later ones cover earlier
   * ones.
   */
  fun draw(background: Drawable, cover: Bitmap, qrCode: Bitmap?, layout: PageLayout) {
    // draw background
    val width = layout.width
    val height = layout.height

    // For a 1080×1920 page: coverTop ≈ 330.24, coverWidth = 180, coverHeight ≈ 73.77 and the
    // placeholder height is 1080×0.4×4/3 = 576, so shaderBottom ≈ 980.
    val coverTop = height * 0.172f
    val coverWidth = width * 0.5 / 3
    val coverHeight = coverWidth * 25 / 61
    // bottom edge of the cover shader
    val shaderBottom = width * 0.4 * 4 / 3 + coverTop + coverHeight


    // Binds the cover bitmap; all drawing below lands in it until setBitmap(null) at the end.
    canvas.setBitmap(cover)

    background.draw(canvas)
    if (layout.config.isNightMode) {
      nightBackgroundImage.setBounds(0, 0, width.toInt(), height.toInt())
      nightBackgroundImage.draw(canvas)
      // The shader spans 26%–74% of the width and rises coverWidth pixels from shaderBottom; for
      // 1080 wide that is 280,800 to 799,980.
      nightCoverShader.setBounds(
        (width * 0.26).toInt(),
        (shaderBottom - coverWidth).toInt(),
        (width * 0.74).toInt(),
        shaderBottom.toInt()
      )
      nightCoverShader.draw(canvas)
    } else {
      backgroundImage.setBounds(0, 0, width.toInt(), height.toInt())
      backgroundImage.draw(canvas)
      coverShader.setBounds(
        (width * 0.26).toInt(),
        (shaderBottom - coverWidth).toInt(),
        (width * 0.74).toInt(),
        shaderBottom.toInt()
      )
      coverShader.draw(canvas)
    }
    if (qrCode != null) {
      // The QR bitmap is drawn at its own size, with its top-left at 30% of the width and
      // coverTop.
      canvas.drawBitmap(qrCode, width * .3f, coverTop, null)
    } else {
      // The placeholder is 40% of the width wide with a 4:3 height; for 1080 wide it covers
      // 324,330 to 756,906.
      emptyCover.setBounds(
        (width * 0.3).toInt(), coverTop.toInt(), (width * 0.7).toInt(),
        (width * 0.4 * 4 / 3 + coverTop).toInt()
      )
      emptyCover.draw(canvas)
    }
    textPaint.set(layout.paints.boldPaint)
    textPaint.textSize = DimenUtils.spToPx(24f)
    textPaint.textAlign = Paint.Align.CENTER
    // draw title
    var offsetY = DimenUtils.dpToPx(20f) + 0.4f * width * 4 / 3f + coverTop
    // The title starts 20dp below the placeholder's bottom edge; each span is centered and the
    // baseline steps down by the bold line height.
    val lineHeight = layout.paints.boldLineHeight
    lines.clear()
    lines.addAll(layout.layoutSpans(book.name, null))
    lines.forEach {
      val offsetX = (width - it.width) / 2
      layout.drawSpan(canvas, book.name, it, offsetX, offsetY)
      offsetY += lineHeight
    }
    // draw author
    paint.textSize = DimenUtils.spToPx(14f)
    paint.color = ContextCompat.getColor(context, if (layout.config.isNightMode) R.color.color_99fff else R.color.color_22162E)
    // The author is shown only when isOriginal is 1, userId is positive and the name is non-empty.
    if (book.isOriginal == 1 && book.userId > 0 && book.authorName.isNotEmpty()) {
      paint.getTextBounds(book.authorName, 0, book.authorName.length, bounds)
      // Moves the baseline below the last title line by 8dp plus the measured text height.
      offsetY += DimenUtils.dpToPx(8f) + bounds.height()
      canvas.drawText(book.authorName, (width - bounds.width()) / 2, offsetY, paint)
    }

    // if the age warning text has two lines, each line is drawn separately:
    //       *(n-1)
    //       *(n)
    textPaint.isFakeBoldText = false
    paint.textSize = DimenUtils.spToPx(9f)
    // signHeight is the 9sp font's full top-to-bottom height; each warning line step is signHeight
    // + 1.5dp.
    val paintFm = paint.fontMetricsInt
    val signHeight = paintFm.bottom - paintFm.top
    if (book.ageClass.isNotEmpty() && !book.ageClass.isBlank()) {
      paint.color = ContextCompat.getColor(context, if (layout.config.isNightMode) R.color.color_4dfff else R.color.color_4d000)
      var mAgeWarningTwoSub1 = ""
      var mAgeWarningTwoSub2 = ""
      var mAgeWarningTwoSub = ageWarningTwo

      // Splits ageWarningOne at its first newline, and sub2 keeps that newline as its first
      // character. With no newline both halves stay empty and the single-line branch runs.
      if (ageWarningOne.contains("\n")) {
        mAgeWarningTwoSub1 = ageWarningOne.substring(0, ageWarningOne.indexOf("\n"))
        mAgeWarningTwoSub2 =
          ageWarningOne.substring(ageWarningOne.indexOf("\n"), ageWarningOne.length)
      }
      "mAgeWarningTwoSub1:$mAgeWarningTwoSub1"
      "mAgeWarningTwoSub2:$mAgeWarningTwoSub2"
      "mAgeWarningTwoSub:$mAgeWarningTwoSub"
      // ageWarningTwo sits on the bottom baseline; sub2 is one step higher and sub1 two steps
      // higher.
      if (mAgeWarningTwoSub1.isNotEmpty() && mAgeWarningTwoSub2.isNotEmpty()) {

        // draw the age warning as two separate lines
        offsetY = (
            // total page height
            height - signHeight -
                // title blank
                5 * layout.config.marginTop - 2 * layout.config.lineSpaceExtra)
        // Both branches put the bottom baseline at height - signHeight - 5×marginTop -
        // 2×lineSpaceExtra, and ageWarningTwo is drawn there.
        paint.getTextBounds(
          mAgeWarningTwoSub, 0, mAgeWarningTwoSub.length,
          bounds
        )
        canvas.drawText(
          mAgeWarningTwoSub, 0, mAgeWarningTwoSub.length,
          (width - bounds.width()) / 2f, offsetY, paint
        )
        paint.getTextBounds(mAgeWarningTwoSub1, 0, mAgeWarningTwoSub1.length, bounds)
        canvas.drawText(
          mAgeWarningTwoSub1, 0, mAgeWarningTwoSub1.length,
          (width - bounds.width()) / 2f, offsetY - (signHeight + DimenUtils.dpToPx(1.5f)) - (signHeight + DimenUtils.dpToPx(1.5f)), paint
        )
        paint.getTextBounds(mAgeWarningTwoSub2, 0, mAgeWarningTwoSub2.length, bounds)
        canvas.drawText(
          mAgeWarningTwoSub2, 0, mAgeWarningTwoSub2.length,
          (width - bounds.width()) / 2f,
          offsetY - (signHeight + DimenUtils.dpToPx(1.5f)), paint
        )

        val bd = this.background
        if (bd != null) {
          val left = (width - bd.intrinsicWidth) / 2f
          // The icon's bottom sits three steps above the bottom baseline plus a 2dp gap, clearing
          // both split lines; it is centered at its intrinsic size.
          val bottom = offsetY - (signHeight + DimenUtils.dpToPx(1.5f)) * 3 - DimenUtils.dpToPx(2f)
          bd.setBounds(
            left.toInt(),
            (bottom - bd.intrinsicHeight).toInt(),
            (left + bd.intrinsicWidth).toInt(),
            bottom.toInt()
          )
          // Night mode dims the icon to alpha 150 of 255.
          bd.alpha = if (layout.config.isNightMode) {
            150
          } else {
            255
          }
          bd.draw(canvas)
        }
      } else {
        // draw the age warning as a single line
        offsetY = (
            // total page height
            height - signHeight -
                // title blank
                5 * layout.config.marginTop - 2 * layout.config.lineSpaceExtra)
        paint.getTextBounds(
          mAgeWarningTwoSub, 0, mAgeWarningTwoSub.length,
          bounds
        )
        canvas.drawText(
          mAgeWarningTwoSub, 0, mAgeWarningTwoSub.length,
          (width - bounds.width()) / 2f, offsetY, paint
        )
        paint.getTextBounds(ageWarningOne, 0, ageWarningOne.length, bounds)
        // Unsplit, ageWarningOne is drawn one step above ageWarningTwo.
        canvas.drawText(
          ageWarningOne, 0, ageWarningOne.length,
          (width - bounds.width()) / 2f, offsetY - (signHeight + DimenUtils.dpToPx(1.5f)), paint
        )

        val bd = this.background
        if (bd != null) {
          val left = (width - bd.intrinsicWidth) / 2f
          // Only one line sits above the baseline here, so the icon's bottom is two steps plus 2dp
          // up.
          val bottom = offsetY - (signHeight + DimenUtils.dpToPx(1.5f)) * 2 - DimenUtils.dpToPx(2f)
          bd.setBounds(
            left.toInt(),
            (bottom - bd.intrinsicHeight).toInt(),
            (left + bd.intrinsicWidth).toInt(),
            bottom.toInt()
          )
          bd.alpha = if (layout.config.isNightMode) {
            150
          } else {
            255
          }
          bd.draw(canvas)
        }
      }

    } else {
      offsetY = height - signHeight - layout.config.marginTop
      val paintHolder = layout.paints
      // drawPaint is a paint shared through the layout; it is overwritten with linePaint's
      // settings and centered alignment.
      paintHolder.drawPaint.set(paintHolder.linePaint)
      paintHolder.drawPaint.textAlign = Paint.Align.CENTER
      // drawText takes a baseline, so adding |ascent| makes offsetY the text's top edge.
      canvas.drawText(
        copyrightText, width / 2, abs(paintHolder.linePaint.ascent()) + offsetY,
        paintHolder.drawPaint
      )
    }
    // Detaches the bitmap so the reused Canvas keeps no reference to it.
    canvas.setBitmap(null)
  }

}
