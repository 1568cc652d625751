/*
 * Holds one chapter's text, splits it into pages and draws a chosen page onto a bitmap. splitText
 * fills `words` from the display content with a language-dependent splitter. layoutPage works on
 * that list: it measures and wraps it into paragraphs, lays out the title, and fills `pages` with
 * a leading placeholder when needed. It then puts pageIndex back at the page holding charOffset.
 * drawPage dispatches on the kind of page: placeholder pages go to bitmapListener, unlock pages
 * draw a title and message, and text pages go to drawPageLines. setCurrentPage, updateCharOffset
 * and seekToCharOffset keep pageIndex and charOffset in step.
 */
package group.deny.app.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.room.DispatchCallback
import app.framework.common.ui.reader.RestrictedChapterDrawable
import app.shape.DimenUtil
import app.startup.TextSegmenter
import app.ui.DimenUtils
import readerdrawable.BadgeDrawable
import readerdrawable.CommentBackground
import readerdrawable.DottedLineDrawable
import readerdrawable.SelectedParagraphDrawable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min
import page.PageLayout
import textlayout.CommentItem
import textlayout.CommentItem.CommentParagraph
import textlayout.CommentItem.CommentPlaceholder
import textlayout.CommentLine
import textlayout.CommentSpan

/**
 * bookmarkPosition holds character offsets into the content; drawPageLines marks a page when one
 * of them falls in that page's range.
 */
class ChapterItem(
        @JvmField val chapterIndex: Int,
        val title: String,
        @JvmField val content: String,
        @JvmField val hasTitle: Boolean = false,
        @JvmField var showCommentCount: Boolean = true,
        @JvmField val bookmarkPosition: MutableList<Int> = mutableListOf(),
        @JvmField val isEndOfBook: Boolean,
        @JvmField val languageId: Int,
        @JvmField val isUnlockPage: Boolean = false
    ) {
        @JvmField var pageIndex = 0
        /**
         * Character offset of the current page's start. A value of -1 is kept as is, and
         * seekToCharOffset reads it as the end of the text, so it survives a relayout.
         */
        @JvmField var charOffset = 0
        /**
         * Set by splitText; seekToCharOffset uses it as the target when the offset is -1.
         */
        @JvmField var textLength = 0L
        @JvmField var bitmapListener: BitmapListener? = null
        @JvmField var pageViewListener: Callback? = null

        /**
         * Set only at the end of layoutPage, after pages has been rebuilt and pageIndex restored.
         */
        @JvmField var isLaidOut = false
        /**
         * View width minus start and end margins; also the full width of the selection highlight.
         */
        @JvmField var contentWidth = 0f
        /**
         * Full font height (ascent to descent) of the body paint; used for line hit-testing, the
         * selection highlight and centring comment badges.
         */
        @JvmField var lineHeight = 0f
        /**
         * Cleared and refilled on each drawPageLines call with the bookmark offsets found on the
         * page just drawn.
         */
        @JvmField val bookmarkedLines = linkedSetOf<Int>()
        /**
         * Reused for every page; bound to the target bitmap at the start of each draw.
         */
        @JvmField val canvas = Canvas()
        /**
         * Badge drawn right after the header clock; updateBookmark sets its count and colour.
         */
        @JvmField val bookmarkDrawable = BadgeDrawable()
        /**
         * Filled by splitText, then measured and wrapped by layoutPage.
         */
        @JvmField val words = mutableListOf<CommentLine>()
        /**
         * Holds only the wrapped title lines. They are drawn at the top of the page whose index is
         * 0.
         */
        @JvmField val textLines = mutableListOf<CommentSpan>()
        /**
         * Entries are CommentParagraph pages with a start offset and lines; layoutPage only ever
         * adds a CommentPlaceholder as the first entry.
         */
        @JvmField val pages = mutableListOf<CommentItem>()
        /**
         * Comment badge rectangles cached by paragraph index. drawPageLines computes one on first
         * use and reuses it until clearBookmarkRects empties the map.
         */
        @JvmField val bookmarkRects = mutableMapOf<Int, Rect>()
        /**
         * Keyed by paragraph index plus one; drawPageLines looks counts up as span.paragraph + 1.
         */
        @JvmField val commentCounts = mutableMapOf<Int, Int>()

        /**
         * Paragraph index to highlight, or -1 for none.
         */
        @JvmField var selectedIndex = -1
        @JvmField var pendingIndex = -1

        /**
         * Both drawables are created on first use only.
         */
        private val mDottedLineDrawable by lazy(::DottedLineDrawable)
        private val mSelectedParagraphDrawable by lazy(::SelectedParagraphDrawable)

        private val endDrawable = RestrictedChapterDrawable()

        /**
         * Scratch rect reused to measure the clock text width on every draw.
         */
        @JvmField val textBounds = Rect()
        @JvmField val pageNumberBounds = Rect()

        @JvmField var text = ""

        /**
         * Rebuilds pages for the current layout. It measures and wraps the words, reserves room on
         * the first page for the title and header margins, and fits paragraphs into the body
         * height. It then restores pageIndex from charOffset, because the old index may point at a
         * different page after relayout.
         */
        fun layoutPage(layout: PageLayout) {
            // For example, width 1080 with margins 48 and 48 gives 984.
            contentWidth = layout.width - layout.config.marginStart - layout.config.marginEnd
            val metrics = layout.paints.textPaint.fontMetrics
            // Ascent is negative and descent positive, so abs gives the full span: ascent -40 and
            // descent 10 give 50.
            lineHeight = abs(metrics.ascent - metrics.descent)
            TextSegmenter.measureWords(displayContent, words, layout.paints.textPaint)
            val paragraphs = TextSegmenter.wrapWords(
                words,
                if (layout.config.indent) layout.indent else 0f,
                contentWidth
            )

            // Title lines are kept for drawPageLines, which draws them on the page whose paragraph
            // index is 0.
            val titleLines = layout.layoutSpans(title, null)
            textLines.clear()
            textLines.addAll(titleLines)
            val titleHeight = titleLines.size * layout.paints.boldLineHeight
            // Body height is the view height minus a header band (one line, marginTopExtra, twice
            // marginTop) and a footer band (one line, twice marginBottom). For example, 2000 - (50
            // + 20 + 60) - (50 + 60) = 1760.
            val contentHeight = layout.height -
                (layout.paints.lineHeight + (layout.config.marginTopExtra + 2 * layout.config.marginTop)) -
                (layout.paints.lineHeight + 2 * layout.config.marginBottom)
            // The first argument is the space held back on the first text page for the title block
            // and its header margins.
            val lines = TextSegmenter.layoutPages(
                titleHeight + layout.config.headerMarginTop + layout.config.headerMarginBottom,
                contentHeight,
                paragraphs,
                lineHeight,
                layout.config.lineSpaceExtra.toFloat(),
                layout.config.paragraphSpaceExtra.toFloat()
            )
            pages.clear()
            // Chapter 0 and titled chapters get a placeholder page in front, so their text pages
            // start at index 1.
            if (chapterIndex == 0 || hasTitle) {
                pages.add(CommentItem.CommentPlaceholder())
            }
            pages.addAll(lines)

            seekToCharOffset(charOffset.toLong())
            isLaidOut = true
        }

        /**
         * Resets `words` from the display content: id 17 uses the default splitter, others the
         * language splitter.
         */
        fun splitText(layout: PageLayout) {
            text = displayContent
            textLength = text.length.toLong()

            words.clear()
            // Language code handed to the word splitter
            val language = when (languageId) {
                7 -> "en"
                9 -> "es"
                21 -> "ru"
                1, 2 -> "zh"
                else -> ""
            }
            if (languageId == 17) {
                words.addAll(TextSegmenter.splitWordsDefault(text))
            } else {
                words.addAll(TextSegmenter.splitWords(text, language))
            }
        }

        /**
         * Draws the page at pageIndex, clamped to the last page; pages must not be empty. A
         * placeholder page is not drawn here and the bitmap is just handed to bitmapListener. On
         * an unlock chapter, a text page shows the title and message through the owner view's
         * pageInfo. Every other text page goes to drawPageLines.
         */
        fun drawPage(
            mBookmarkDrawable: Drawable,
            commentBg: Drawable,
            background: Drawable,
            bitmap: Bitmap,
            layout: PageLayout
        ) {
            val paragraph = pages[min(pageIndex, pages.size - 1)]
            when (paragraph) {
                is CommentPlaceholder -> {
                    bitmapListener?.onBitmapReady(bitmap)
                }

                is CommentParagraph -> {
                    if (isUnlockPage) {
                        // Without a page view listener, the unlock page is left undrawn.
                        val page = pageViewListener ?: return
                        val unlockTitle = this.title
                        val unlockContent = this.content
                        // The listener must be a DispatchCallback owned by a BookPageView2, or the
                        // cast throws. Drawing is skipped when that view has no pageInfo.
                        val pageInfo = ((page as DispatchCallback).owner as BookPageView2).pageInfo
                        if (pageInfo != null) {
                            pageInfo.canvas.setBitmap(bitmap)
                            background.draw(pageInfo.canvas)
                            val left = layout.config.marginStart.toFloat()
                            var offsetY = layout.config.marginTop + layout.config.marginTopExtra.toFloat()
                            // Formats the current time as HH:mm in the default locale for the
                            // header clock.
                            val currentTime = System.currentTimeMillis()
                            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                            val instance = Calendar.getInstance()
                            instance.timeInMillis = currentTime
                            val time = sdf.format(instance.time)
                            layout.drawTime(pageInfo.canvas, time, left, offsetY)
                            val height = layout.paints.lineHeight
                            val boxWidth = DimenUtils.dpToPx(20f)
                            val boxStart = (layout.config.marginTop + layout.config.marginTopExtra).toFloat()
                            val boxHeight = height - DimenUtils.dpToPx(8f)
                            val boxPadding = boxHeight / 2
                            layout.paints.linePaint.getTextBounds(time, 0, time.length, pageInfo.bounds)
                            // The badge starts 4dp after the right end of the clock text.
                            val boxLeft = (pageInfo.bounds.right - pageInfo.bounds.left) + left.toInt() + DimenUtils.dpToPx(4f).toInt()
                            // boxPadding is (height - 8dp) / 2, so the badge is 8dp tall and
                            // centred on the header line. For example, with height 60 and 3px per
                            // dp, boxHeight is 36 and padding 18, so the badge spans boxStart + 18
                            // to boxStart + 42.
                            pageInfo.badge.setBounds(
                                boxLeft,
                                (boxStart + boxPadding).toInt(),
                                (boxLeft + boxWidth).toInt(),
                                (boxStart + height - boxPadding).toInt()
                            )
                            pageInfo.badge.draw(pageInfo.canvas)
                            offsetY += layout.config.headerMarginTop
                            pageInfo.canvas.save()
                            // Highlighted pages put the title under the header. Others start it
                            // 60dp above the vertical centre so the title sits above the message,
                            // which starts at mid-height.
                            pageInfo.canvas.translate(
                                left,
                                if (pageInfo.highlighted) offsetY else layout.height / 2f - DimenUtil.dpInt(60)
                            )
                            pageInfo.textPaint.textSize = DimenUtils.spToPx(22f)
                            // In night mode the configured text colour is used, otherwise a fixed
                            // colour.
                            pageInfo.textPaint.color = if (layout.config.isNightMode) layout.config.textColor else Color.parseColor("#FF22162E")
                            pageInfo.textPaint.isFakeBoldText = true
                            var staticLayout = pageInfo.buildLayout(layout, unlockTitle, true)
                            // offsetY is an absolute page position, so the message is drawn 20dp
                            // below the title's bottom.
                            var contentOffsetY = if (pageInfo.highlighted) {
                                offsetY + staticLayout.height + DimenUtils.dpToPx(20f)
                            } else {
                                layout.height / 2f
                            }
                            staticLayout.draw(pageInfo.canvas)
                            pageInfo.canvas.restore()
                            pageInfo.textPaint.textSize = DimenUtils.spToPx(15f)
                            pageInfo.textPaint.isFakeBoldText = false
                            // When highlighted, the message keeps the title colour.
                            if (!pageInfo.highlighted) {
                                pageInfo.textPaint.color = if (layout.config.isNightMode) layout.config.textColor else Color.parseColor("#FF999999")
                            }
                            pageInfo.canvas.save()
                            pageInfo.canvas.translate(left, contentOffsetY)
                            staticLayout = pageInfo.buildLayout(layout, unlockContent, !pageInfo.highlighted)
                            // Moves to the message's bottom so the unlock drawable starts 30dp
                            // below it and runs to the page bottom.
                            contentOffsetY += staticLayout.height
                            staticLayout.draw(pageInfo.canvas)
                            pageInfo.canvas.restore()
                            val unlockDrawable = pageInfo.unlockDrawable
                            if (unlockDrawable != null) {
                                unlockDrawable.setBounds(
                                    0,
                                    contentOffsetY.toInt() + DimenUtil.dpInt(30),
                                    layout.width.toInt(),
                                    layout.height.toInt(),
                                )
                                unlockDrawable.draw(pageInfo.canvas)
                            }
                        }
                    } else {
                        drawPageLines(mBookmarkDrawable, commentBg, background, bitmap, pageIndex, layout)
                    }
                }
            }
        }

        /**
         * Draws one text page: background, bookmark marks, header clock and badge, the title on
         * the first text page, then the body lines with comment badges and selection highlight.
         * Last comes the footer with the chapter title and page number. End-of-book pages show
         * only the end drawable after the header.
         */
        fun drawPageLines(
            bookmark: Drawable,
            commentIcon: Drawable,
            background: Drawable,
            bitmap: Bitmap,
            pageIndex: Int,
            layout: PageLayout
        ) {
            if (pageIndex >= pages.size) {
                seekToCharOffset(charOffset.toLong())
            }

            canvas.setBitmap(bitmap)
            background.draw(canvas)

            val xOffset = layout.config.marginStart.toFloat()
            val yOffset = layout.config.marginTop + layout.config.marginTopExtra.toFloat()
            val paragraph = pages[pageIndex] as CommentParagraph
            // End-of-book pages never show bookmark marks.
            if (!isEndOfBook) {
                bookmarkedLines.clear()
                for (position in bookmarkPosition) {
                    // A page covers offsets from its start up to, but not including, the next
                    // page's start. On the last page any offset after its start counts. For
                    // example, with starts 1000 and 1800, offset 1200 marks the page but 1800 does
                    // not. Pages without lines are never marked.
                    val positionEnd = (pages[min(pageIndex + 1, pages.size - 1)] as CommentParagraph).start
                    if ((position == paragraph.start || (position > paragraph.start && (position < positionEnd || pageIndex == pages.size - 1))) && paragraph.lines.isNotEmpty()) {
                        bookmark.draw(canvas)
                        bookmarkedLines.add(position)
                    }
                }
            }

            val currentTime = System.currentTimeMillis()
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            val instance = Calendar.getInstance()
            instance.timeInMillis = currentTime
            val time = sdf.format(instance.time)
            layout.drawTime(canvas, time, xOffset, yOffset)
            val height = layout.paints.lineHeight
            val boxWidth = DimenUtils.dpToPx(20f)
            val boxStart = (layout.config.marginTop + layout.config.marginTopExtra).toFloat()
            val boxHeight = height - DimenUtils.dpToPx(8f)
            val boxPadding = boxHeight / 2
            layout.paints.linePaint.getTextBounds(time, 0, time.length, textBounds)
            val boxLeft = (textBounds.right - textBounds.left) + xOffset.toInt() + DimenUtils.dpToPx(4f).toInt()
            // Same geometry as the unlock page: an 8dp tall, 20dp wide badge centred on the header
            // line, 4dp after the clock.
            bookmarkDrawable.setBounds(
                boxLeft,
                (boxStart + boxPadding).toInt(),
                (boxLeft + boxWidth).toInt(),
                (boxStart + height - boxPadding).toInt()
            )
            bookmarkDrawable.draw(canvas)
            // The body origin is one header line plus marginTop below the header top, so title and
            // line offsets are relative to it.
            val startOffset = layout.paints.lineHeight + layout.config.marginTop + yOffset
            canvas.save()
            canvas.translate(xOffset, startOffset)
            if (paragraph.index == 0) {
                // Starts at headerMarginTop, matching the space layoutPage held back for the
                // title.
                var titleY = layout.config.headerMarginTop.toFloat()
                val lineHeight = layout.paints.boldLineHeight
                for (span in textLines) {
                    layout.drawSpan(canvas, title, span, 0f, titleY)
                    titleY += lineHeight
                }
            }
            // The end drawable is centred vertically; with height 2000 and intrinsic height 400
            // its top is 800. The method returns here, so no lines, footer or page number are
            // drawn.
            if (isEndOfBook) {
                val endWidth = layout.width - layout.config.marginEnd - layout.config.marginStart
                val endHeight = endDrawable.intrinsicHeight
                val endLeft = layout.config.marginStart
                val endTop = (layout.height / 2 - (endHeight / 2)).toInt()
                endDrawable.setBounds(
                    endLeft,
                    endTop,
                    endLeft + endWidth.toInt(),
                    endTop + endHeight
                )
                endDrawable.draw(canvas)
                return
            }

            for (span in paragraph.lines) {
                // Comment count badge after the last line of a commented paragraph
                if (showCommentCount && span.isEndLine) {
                    val commentCount = commentCounts[span.paragraph + 1]
                    if (commentCount != null && commentCount > 0) {
                        val countRect = bookmarkRects[span.paragraph]
                        // On first draw the badge rect is placed just right of the line end and
                        // centred on the line. It is 17dp plus 8dp wide and 15dp plus 8dp tall;
                        // with 3px per dp that is 75 by 69 pixels.
                        if (countRect == null) {
                            val countPadding = DimenUtil.dpInt(4)
                            val countWidth = DimenUtils.dpToPx(17f)
                            val countHeight = countPadding * 2 + DimenUtils.dpToPx(15f)
                            val spanLeft = (span.width + DimenUtils.dpToPx(1f) - countPadding).toInt()
                            val spanTop = (span.offset + (lineHeight - countHeight) / 2).toInt()
                            val rect = Rect(
                                spanLeft,
                                spanTop,
                                (spanLeft + countWidth + countPadding * 2).toInt(),
                                (spanTop + countHeight).toInt()
                            )
                            bookmarkRects[span.paragraph] = rect
                            // One drawable serves every badge, so the count is set and invalidated
                            // before each draw; it must be a CommentBackground.
                            commentIcon.bounds = rect
                            (commentIcon as CommentBackground).run {
                                count = commentCount
                                invalidateSelf()
                            }
                            commentIcon.draw(canvas)
                        } else {
                            commentIcon.bounds = countRect
                            (commentIcon as CommentBackground).run {
                                count = commentCount
                                invalidateSelf()
                            }
                            commentIcon.draw(canvas)
                        }
                    }
                }

                if (span.paragraph == selectedIndex) {
                    // On a commented line the highlight stops at span.width, leaving the badge
                    // uncovered.
                    val selectedWidth = if (span.isEndLine) span.width else contentWidth
                    val selectedTop = span.offset
                    mSelectedParagraphDrawable.setBounds(
                        0,
                        selectedTop.toInt(),
                        selectedWidth.toInt(),
                        (selectedTop + lineHeight).toInt()
                    )
                    mSelectedParagraphDrawable.draw(canvas)
                }
                // The whole display content is passed; the span picks the range to draw, with
                // indent and justification from the config.
                val lineText = displayContent
                DimenUtil.drawLine(
                    canvas,
                    lineText,
                    span,
                    contentWidth,
                    if (layout.config.indent) layout.indent else 0f,
                    layout.paints.textPaint,
                    layout.config.justify
                )
            }
            canvas.restore()
            // The footer sits one line above the bottom margin, with the chapter title on the
            // left.
            val footerY = layout.height - layout.config.marginBottom - layout.paints.lineHeight
            layout.drawTime(canvas, title, xOffset, footerY)
            // A chapter with a placeholder page leaves it out of the numbering. For example, with 5
            // pages and pageIndex 1 the footer reads "1/4".
            val placeholder = pages.firstOrNull() is CommentPlaceholder
            val pageText = "${if (placeholder) pageIndex else pageIndex + 1}/${getPageCount() - if (placeholder) 1 else 0}"
            layout.paints.linePaint.getTextBounds(pageText, 0, pageText.length, pageNumberBounds)
            // Right-aligns the page number: its x is width minus marginEnd minus the text width.
            val pageX = layout.width - layout.config.marginEnd - pageNumberBounds.width()
            layout.drawTime(canvas, pageText, pageX, footerY)
        }

        // Index of the line at y, or a negative insertion point when no line contains it
        fun getClickLineIndex(paragraph: CommentParagraph, y: Float): Int {
            return paragraph.lines.binarySearch {
                when {
                    // Lines must be sorted by offset. With lineHeight 50 and lines at 0, 60 and
                    // 120, y 70 gives 1. y 55 falls in a gap, so the result is -2, the negated
                    // insertion point minus one.
                    it.offset <= y && it.offset + lineHeight >= y -> 0
                    it.offset > y -> 1
                    else -> -1
                }
            }
        }

        /**
         * Falls back to a fixed message when content is blank, so splitting, layout and drawing
         * always have text.
         */
        val displayContent: String
            get() {
                return content.ifBlank { "Content is empty, please report the error to us." }
            }

        /**
         * Moves charOffset to the current page's start; the placeholder page leaves it unchanged.
         */
        fun updateCharOffset() {
            val item = pages[pageIndex]
            if (item is CommentPlaceholder) {
                return
            }
            if (item is CommentParagraph) {
                charOffset = item.start
            }
        }

        /**
         * Out-of-range indexes are ignored, leaving both pageIndex and charOffset as they were.
         */
        fun setCurrentPage(index: Int) {
            if (index < 0 || index >= pages.size) {
                return
            }
            pageIndex = index
            updateCharOffset()
        }

        /**
         * Scans pages in order. A page starting exactly at the target is chosen; otherwise the
         * page before the first page starting past it; otherwise the last page. For example, with
         * starts 0, 900 and 1800, offset 1000 gives the page starting at 900. With a placeholder
         * first, offset 0 lands on the first text page, not the placeholder. Empty pages leave
         * pageIndex unchanged.
         */
        fun seekToCharOffset(offset: Long) {
            val position = if (offset == -1L) textLength else offset
            charOffset = offset.toInt()

            for (i in pages.indices) {
                val item = pages[i]
                if (item is CommentParagraph) {
                    if (item.start == position.toInt()) {
                        pageIndex = i
                        return
                    } else if (item.start > position.toInt()) {
                        pageIndex = i - 1
                        return
                    } else if (i == pages.size - 1) {
                        pageIndex = i
                        return
                    }
                }
            }
        }

        /**
         * Sets the header badge count and tints it with the text colour.
         */
        fun updateBookmark(count: Int, layout: PageLayout) {
            bookmarkDrawable.setCount(count)
            bookmarkDrawable.paint.color = layout.config.textColor
            bookmarkDrawable.invalidateSelf()
        }

        fun clearBookmarkRects() {
            bookmarkRects.clear()
        }

        fun getPageCount(): Int {
            return pages.size
        }

        /**
         * 1 while the placeholder page is current, else 0.
         */
        fun getPageNumberOffset(): Int {
            return if (pages[pageIndex] is CommentParagraph) 0 else 1
        }

        fun hasNextPage(): Boolean {
            return getPageCount() - 1 > pageIndex
        }

        fun hasPreviousPage(): Boolean {
            return pageIndex > 0
        }

        fun hasSelection(): Boolean {
            return selectedIndex >= 0
        }

        /**
         * Whether the current page shows chapter text: false before layout and on the leading
         * placeholder (cover) page, where there is nothing to bookmark.
         */
        fun hasContent(): Boolean {
            return pages.isNotEmpty() && pages[min(pageIndex, pages.size - 1)] is CommentParagraph
        }
        /**
         * The unlock path casts this callback to DispatchCallback to reach the page view.
         */
        interface Callback
        /**
         * Receives the bitmap for placeholder pages, which drawPage does not draw on.
         */
        interface BitmapListener {
            fun onBitmapReady(bitmap: Bitmap?)
        }
    }
