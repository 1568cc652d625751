/*
 * Draws plain text as word-wrapped lines, with optional first-line indent, justification and a
 * line limit that ends the last visible line with an ellipsis. onMeasure runs the pipeline: it
 * splits the text into words only when layoutDirty is set, then on every pass re-measures the
 * words, wraps them to the resolved width and lays out a single page into `layout`. onDraw only
 * reads `layout` and `paragraphs`, so a draw must follow a measure pass. Setters that change word
 * boundaries set layoutDirty, and setters that change sizes request a new layout.
 */
package group.deny.reader.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.storyteller.app.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import app.shape.DimenUtil
import textlayout.CommentItem
import textlayout.CommentLine
import textlayout.CommentSpan
import app.startup.TextSegmenter

class PlainTextView constructor(
  context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

  /**
   * Computed from the current paint on each read, so a later text size change also changes the
   * indent; it is zero when indent is off.
   */
  private val indentWidth: Float
    get() {
      return when (indent) {
        true -> {
          paint.measureText("\u7f29\u8fdb")
        }
        else -> 0f
      }
    }

  private var lang: String = ""

  private var textColor: Int = 0

  private var textSize: Float = 0f

  private var lineSpacingExtra: Int = 0
  private var paragraphSpacingExtra: Int = 0

  private lateinit var paint: TextPaint
  private var paragraphs : List<CommentSpan> = emptyList()
  private var segments : List<CommentLine> = emptyList()
  private var layout : CommentItem.CommentParagraph = CommentItem.CommentParagraph()

  private var layoutDirty: Boolean = false

  private var text: String = ""

  private var indent: Boolean = false

  private var justify: Boolean = false

  private var lines: Int = 0

  private var lineHeight : Float = 0f

  /**
   * Reads the XML attributes; lines defaults to -1, which never equals a line index and fails
   * every `lines > 0` test, so no limit applies.
   */
  init {
    lang = ""

    var lineSpacingExtraDimen = 0
    var paragraphSpacingExtraDimen = 0

    context.obtainStyledAttributes(attrs, R.styleable.PlainTextView).apply {
      textColor = getColor(R.styleable.PlainTextView_android_textColor, Color.BLACK)

      textSize = getDimension(
        R.styleable.PlainTextView_android_textSize, (TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_SP, 14f, Resources.getSystem().displayMetrics
        ) + 0.5f)
      )

      lineSpacingExtraDimen = getDimensionPixelSize(
        R.styleable.PlainTextView_android_lineSpacingExtra,
        (TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
        ) + 0.5f).toInt()
      )

      paragraphSpacingExtraDimen = getDimensionPixelSize(
        R.styleable.PlainTextView_ptv_paragraphSpacingExtra,
        (TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
        ) + 0.5f).toInt()
      )

      lineSpacingExtra = lineSpacingExtraDimen

      paragraphSpacingExtra = paragraphSpacingExtraDimen

      text = getText(R.styleable.PlainTextView_android_text)?.toString() ?: ""

      indent = getBoolean(
        R.styleable.PlainTextView_ptv_indent, false
      )

      justify = getBoolean(
        R.styleable.PlainTextView_ptv_justify, true
      )

      lines = getInt(R.styleable.PlainTextView_android_lines, -1)

      // The TypedArray must be released before the values read from it are used below.
      recycle()
    }

    // Forces the first onMeasure to split the text.
    layoutDirty = true

    paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    paint.apply {
      color = textColor
      textSize = this@PlainTextView.textSize
    }

    // Line height is the full ascent-to-descent span of the font, without spacing.
    lineHeight = paint.fontMetrics.run { abs(ascent - descent) }

    val linePaint = Paint()
  }

  /**
   * Indent changes wrapping width but not word boundaries, so a new measure pass is enough without
   * re-splitting.
   */
  fun setIndent(indent: Boolean) {
    this.indent = indent
    requestLayout()
    invalidate()
  }

  /**
   * Justify only changes word spacing at draw time, so no new layout is requested.
   */
  fun setJustify(justify: Boolean) {
    this.justify = justify
    invalidate()
  }

  /**
   * The split depends on the language, so the words are rebuilt on the next measure.
   */
  fun setLang(lang: String) {
    this.lang = lang
    layoutDirty = true
    requestLayout()
    invalidate()
  }

  fun setLines(lines: Int) {
    if (lines != this.lines) {
      this.lines = lines
      requestLayout()
      invalidate()
    }
  }

  fun setText(text: String) {
    this.text = text
    layoutDirty = true
    requestLayout()
    invalidate()
  }

  fun setTextColor(textColor: Int) {
    this.textColor = textColor
    paint.color = textColor
    invalidate()
  }

  /**
   * Word widths are re-measured on every onMeasure, so the layout does not need to be marked
   * dirty.
   */
  fun setTextSize(textSize: Float) {
    this.textSize = textSize
    paint.textSize = textSize
    requestLayout()
    invalidate()
  }

  fun setText(resource: Int) {
    setText(context.getString(resource))
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val x = paddingLeft.toFloat()
    val y = paddingTop.toFloat()
    val viewSizeExcludeFrame = measuredWidth - paddingLeft - paddingRight
    canvas.save()

    canvas.translate(x, y)

    layout.lines.forEachIndexed { index, paragraph ->
      when {
        // Stops drawing once the line limit is reached; restore is called first because the early
        // return skips the one at the end.
        index == lines -> {
          canvas.restore()
          return
        }
        lines > 0 && lines - 1 == index && lines < paragraphs.size -> {
          // last visible line: the final word is drawn only if it leaves room for the ellipsis
          val maxWidth = viewSizeExcludeFrame.toFloat()
          val indentSize = indentWidth
          var offsetX = 0f
          // Spreads the leftover width over the gaps between words, unless this is the last line
          // of a paragraph or justify is off. Example: maxWidth 300, line width 240, 4 words gives
          // 20 extra per gap.
          val wordSpacing =
            if (!paragraph.isEndLine && justify) (maxWidth - paragraph.width) / (paragraph.words.size - 1) else 0f
          // The layout offset is the top of the line, so the ascent is added to reach the
          // baseline.
          val baseline = paragraph.offset + abs(paint.ascent())
          val ellipsisWidth = paint.measureText("\u2026")
          paragraph.words.forEachIndexed { wordIndex, word ->
            if (word.isStartLine) {
              offsetX += indentSize
            }
            if (wordIndex == paragraph.words.size - 1) {
              // Example: offsetX 250, ellipsis 12 and word 30 give 292, which is within a maxWidth
              // of 300, so the word is drawn before the ellipsis.
              if (offsetX + ellipsisWidth + word.width <= maxWidth) {
                canvas.drawText(text, word.start, word.start + word.length, offsetX, baseline, paint)
                offsetX += word.width
              }
              canvas.drawText("\u2026", offsetX, baseline, paint)
            } else {
              canvas.drawText(text, word.start, word.start + word.length, offsetX, baseline, paint)
              offsetX = word.width + wordSpacing + offsetX
            }
          }
        }
        else -> {
          DimenUtil.drawLine(
            canvas,
            text,
            paragraph,
            viewSizeExcludeFrame.toFloat(),
            indentWidth,
            paint,
            justify
          )
        }
      }
    }
    canvas.restore()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Recomputed here because the text size may have changed since init.
    paint.fontMetrics.run { lineHeight = abs(ascent - descent) }

    // tokenize
    if (layoutDirty) {
      segments = when {
        lang == "th" -> TextSegmenter.splitWordsDefault(text)
        else -> TextSegmenter.splitWords(text, lang)
      }
      layoutDirty = false
    }

    // Runs on every pass, so widths follow the current paint even when the words were not
    // re-split.
    TextSegmenter.measureWords(text, segments, paint)

    // Desired width is the widest paragraph plus the indent: segment widths are summed until one
    // marks a paragraph end. Example: widths 30, 40 (end), 50 (end) give max(70, 50) = 70.
    val contentSizeExcludePadding = segments
        .run {
          var maxLine = 0f
          var temp = 0f
          for (line in this) {
            temp += line.width
            if (line.isEndLine) {
              maxLine = max(maxLine, temp)
              temp = 0f
            }
          }
          maxLine + indentWidth
        }

    val contentSizeWithPadding =
      contentSizeExcludePadding + paddingLeft + paddingRight

    // resolveSize keeps the desired width unless the parent's spec caps or fixes it; wrapping then
    // uses the resolved width.
    val finalWidth = resolveSize(contentSizeWithPadding.toInt(), widthMeasureSpec)
    val contentWidthExcludePadding = finalWidth - paddingLeft - paddingRight

    // layout
    paragraphs = TextSegmenter.wrapWords(segments, indentWidth, contentWidthExcludePadding.toFloat())

    // layout lines
    val y = 0f
    // Passes the largest float as the available height; only the first page returned is kept.
    val heightExcludePadding = Float.MAX_VALUE

    val layouts =
      TextSegmenter.layoutPages(
        y,
        heightExcludePadding,
        paragraphs,
        lineHeight,
        lineSpacingExtra.toFloat(),
        paragraphSpacingExtra.toFloat()
      )

    var contentHeightExcludePadding = 0f
    
    if (layouts.isNotEmpty()) {
      layout = layouts[0]
      contentHeightExcludePadding = 
        when {
          lines > 0 -> {
            val index = min(lines, paragraphs.size)
            val paragraph = layout.lines[index - 1]
            paragraph.offset + paint.fontMetrics.run { abs(ascent - descent) }
          }
          else -> layout.height
        }
    }
    
    // If no page was laid out, the height is just the vertical padding.
    val contentHeightWithPadding = contentHeightExcludePadding + paddingTop + paddingBottom
    val finalHeight = resolveSize(contentHeightWithPadding.toInt(), heightMeasureSpec)

    // set measured size
    setMeasuredDimension(finalWidth, finalHeight)
  }
}
