/*
 * Breaks text into segments, measures them, wraps them into lines and stacks the lines onto pages,
 * all through static companion functions. Data moves from splitWords or splitWordsDefault, which
 * yield CommentLine segments, to measureWords, which sets each segment's width with a Paint.
 * wrapWords then groups the segments into CommentSpan lines within a width, and layoutPages places
 * those lines on pages of a fixed height. wrapWords reads the widths that measureWords sets, so
 * measuring must come first. The class also acts as a CookieJar that sends and keeps no cookies,
 * and loadSettings feeds fetched app settings to MetadataRule under crash-shield guards.
 */
package app.startup

import android.graphics.Paint
import com.facebook.internal.FetchedAppSettingsManager
import com.google.android.gms.internal.measurement.zzoj
import com.google.android.gms.measurement.internal.FlagValueSupplier
import group.deny.reader.Unibreak
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.concurrent.CopyOnWriteArraySet
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import org.json.JSONException
import org.json.JSONObject
import com.facebook.FacebookSdk
import com.facebook.appevents.aam.MetadataRule
import textlayout.CommentItem
import textlayout.CommentLine
import textlayout.CommentSpan

class TextSegmenter : FlagValueSupplier, CookieJar {
    /**
     * No cookies are ever sent, and saveFromResponse drops what it receives.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {

    }

    override fun zza(): Any {
        return zzoj.zze()
    }

    companion object {

        /**
         * Set to true by DeferredInitTask once loadSettings has run and the class is not flagged
         * by the crash shield.
         */
        @JvmField
        var initialized = false

        /**
         * Cuts text into consecutive segments. A segment closes at index i when the word-break
         * byte for i is zero and the line-break byte is not UNIBREAK_NOT_BREAK, and it covers the
         * chars from the previous close up to and including i. For example, closes at i = 2 and i
         * = 4 give segments (start 0, length 3) and (start 3, length 2). Empty text yields an
         * empty list.
         */
        @JvmStatic
        fun splitWords(
            text: String,
            lang: String,
        ): List<CommentLine> {
            val length = text.length
            // Both arrays hold one byte per char, and the loop reads byte i as the flag for char
            // i.
            val wordBreaks = ByteArray(length)
            Unibreak.setWordBreaks(text, lang, wordBreaks)
            val lineBreaks = ByteArray(text.length)
            Unibreak.setLineBreakString(text, lang, lineBreaks)
            val result = ArrayList<CommentLine>()
            var paragraphStart = 0
            var startLine = true
            for (i in 0..length - 1) {
                val isWordStop = wordBreaks[i].toInt() != 0
                val lineBreakType = lineBreaks[i]
                // A MUST or ALLOW line-break byte makes the segment end its line; that flag
                // becomes isEndLine here and isStartLine of the next segment.
                val isLineStop = lineBreakType == UNIBREAK_MUST_BREAK || lineBreakType == UNIBREAK_ALLOW_BREAK
                if (isWordStop || (!isLineStop && lineBreakType == UNIBREAK_NOT_BREAK)) {
                    continue
                }
                val comment = CommentLine(
                    start = paragraphStart,
                    length = i - paragraphStart + 1,
                    isStartLine = startLine,
                    isEndLine = isLineStop
                )
                result.add(comment)
                // Update the next word start
                paragraphStart = i + 1
                // If current line is a end line, the next line is a start line
                startLine = isLineStop
            }
            return result
        }

        /**
         * Split word use same language as default
         */
        @JvmStatic
        fun splitWordsDefault(text: String): List<CommentLine> {
            val length = text.length
            val wordBreaks = ByteArray(length)
            Unibreak.setWordBreaks(text, "", wordBreaks)
            val lineBreaks = ByteArray(text.length)
            Unibreak.setLineBreakString(text, "", lineBreaks)
            val result = ArrayList<CommentLine>()
            var paragraphStart = 0
            var startLine = true
            for (i in 0..length - 1) {
                val isWordStop = wordBreaks[i].toInt() != 0
                val lineBreakType = lineBreaks[i]
                val isLineStop = lineBreakType == UNIBREAK_MUST_BREAK || lineBreakType == UNIBREAK_ALLOW_BREAK
                if (isWordStop && !isLineStop) {
                    continue
                }
                val comment = CommentLine(
                    start = paragraphStart,
                    length = i - paragraphStart + 1,
                    isStartLine = startLine,
                    isEndLine = isLineStop
                )
                result.add(comment)
                // Update the next word start
                paragraphStart = i + 1
                // If current line is a end line, the next line is a start line
                startLine = isLineStop
            }
            return result
        }

        /**
         * Distribute lines onto pages of [maxHeight]
         */
        @JvmStatic
        fun layoutPages(
            offset: Float,
            maxHeight: Float,
            lines: List<CommentSpan>,
            lineHeight: Float,
            lineSpacing: Float,
            paragraphSpacing: Float,
        ): List<CommentItem.CommentParagraph> {
            val pages = ArrayList<CommentItem.CommentParagraph>()
            var page = ArrayList<CommentSpan>()
            var top = offset
            for (line in lines) {
                val bottom = top + lineHeight
                // A line fits while its bottom edge stays within maxHeight. The gap after it is
                // lineSpacing, plus paragraphSpacing when it ends a paragraph.
                if (bottom <= maxHeight) {
                    line.offset = top
                    page.add(line)
                    top = bottom + (if (line.isEndLine) paragraphSpacing + lineSpacing else lineSpacing)
                    continue
                }
                // Current page is full, start the next page with this line
                pages.add(CommentItem.CommentParagraph(pages.size, page, page[0].start, maxHeight - top, top))
                // Only the first page starts at offset. Later pages put their first line at 0, so
                // top becomes that line's height plus its trailing gap.
                page = arrayListOf(line)
                line.offset = 0.0f
                top = if (line.isEndLine) {
                    paragraphSpacing + lineSpacing + lineHeight
                } else {
                    lineSpacing + lineHeight
                }
            }
            // The last page is closed after the loop. It receives the count of pages already
            // closed, its lines, the first line's start, the leftover height maxHeight - top, and
            // top.
            pages.add(CommentItem.CommentParagraph(pages.size, page, page[0].start, maxHeight - top, top))
            ArrayList<CommentSpan>()
            return pages
        }

        /**
         * @param widthSpace indent of a paragraph's first line
         */
        @JvmStatic
        fun wrapWords(
            words: List<CommentLine>,
            widthSpace: Float,
            maxWidth: Float,
        ): List<CommentSpan> {
            val lines = ArrayList<CommentSpan>()
            var line = ArrayList<CommentLine>()
            var isStartedLine = false
            var startLine = 0
            var endLine = 0
            var lineWidth = 0.0f
            for (word in words) {
                val wordWidth = word.width
                // A paragraph's first segment resets the width to the indent and marks the current
                // line as that paragraph's first.
                if (word.isStartLine) {
                    lineWidth = widthSpace
                    isStartedLine = true
                    startLine = word.start
                }
                val beforeWidth = lineWidth + wordWidth
                if (beforeWidth <= maxWidth) {
                    // Add to current line
                    line.add(word)
                    // Compute current line width
                    lineWidth = beforeWidth
                } else {
                    // Past current line, move to next line and add word
                    lines.add(CommentSpan(line, isStartedLine, false, startLine, endLine, lineWidth))
                    // The overflowing segment opens a new line at its own width with no indent,
                    // and that line is not marked as a paragraph's first.
                    startLine = word.start
                    line = arrayListOf(word)
                    lineWidth = wordWidth
                    isStartedLine = false
                }
                // Handle paragraph
                if (word.isEndLine) {
                    // A paragraph end flushes the line at once, so a paragraph's last line never
                    // merges with the next paragraph's first.
                    lines.add(CommentSpan(line, isStartedLine, true, startLine, endLine, lineWidth))
                    line = ArrayList()
                    endLine++
                    isStartedLine = false
                }
            }
            return lines
        }

        /**
         * Measure word width
         */
        @JvmStatic
        fun measureWords(text: String, words: List<CommentLine>, paint: Paint) {
            for (word in words) {
                word.width =
                    paint.measureText(text, word.start, word.start + word.length)
            }
        }

        /**
         * These byte codes are compared with the line-break output; UNIBREAK_NOT_BREAK is
         * consulted only by splitWords.
         */
        private const val UNIBREAK_MUST_BREAK = 0x00.toByte()

        private const val UNIBREAK_ALLOW_BREAK = 0x04.toByte()

        private const val UNIBREAK_NOT_BREAK = 0x02.toByte()

        /**
         * Load rules from the fetched app settings
         */
        @JvmStatic
        fun loadSettings() {
            val parser = instance

            if (CrashShieldHandler.isObjectCrashing(TextSegmenter::class.java)) {
                return
            }

            try {
                if (CrashShieldHandler.isObjectCrashing(parser)) return
                try {
                    val settings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
                    if (settings != null) {
                        val settingsJson = settings.rawAamRules
                        if (settingsJson != null) {
                            try {
                                // The rules are cleared, then parsed anew
                                MetadataRule.updateRules(settingsJson)
                            } catch (e: JSONException) {
                                // Malformed rules are ignored
                            }
                        }
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, parser)
                }
            } catch (t2: Throwable) {
                CrashShieldHandler.handleThrowable(t2, TextSegmenter::class.java)
            }
        }

        /**
         * Used by loadSettings as the crash-shield key for its inner block.
         */
        @JvmField
        val instance = TextSegmenter()

        @JvmField
        val altInstance = TextSegmenter()
    }
}
