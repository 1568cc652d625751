// Stand-in for the app's libunibreak wrapper (group.deny.reader.Unibreak), whose native library
// is not to be had here: the same break tables, computed with java.text.BreakIterator.
package group.deny.reader

import java.text.BreakIterator
import java.util.Locale

object Unibreak {
    private const val LINE_MUST_BREAK: Byte = 0x00
    private const val LINE_NOT_BREAK: Byte = 0x02
    // libunibreak's LINEBREAK_ALLOWBREAK (1): the app's TextSegmenter closes a word there and ends a
    // paragraph only at a must-break (0) or its own 0x04, so allowed breaks must not be 0x04.
    private const val LINE_ALLOW_BREAK: Byte = 0x01
    private const val WORD_BREAK: Byte = 0
    private const val WORD_NOT_BREAK: Byte = 1

    /**
     * breaks[i] tells whether a line may end after character i: must (at a line feed and at the
     * end of the text), allowed, or not.
     */
    @JvmStatic
    fun setLineBreakString(text: String, lang: String, breaks: ByteArray) {
        val iterator = BreakIterator.getLineInstance(locale(lang))
        iterator.setText(text)
        for (i in text.indices) {
            breaks[i] = when {
                text[i] == '\n' || i == text.length - 1 -> LINE_MUST_BREAK
                iterator.isBoundary(i + 1) -> LINE_ALLOW_BREAK
                else -> LINE_NOT_BREAK
            }
        }
    }

    /** breaks[i] is 0 where a word ends after character i, nonzero inside a word. */
    @JvmStatic
    fun setWordBreaks(text: String, lang: String, breaks: ByteArray) {
        val iterator = BreakIterator.getWordInstance(locale(lang))
        iterator.setText(text)
        for (i in text.indices) {
            breaks[i] = if (iterator.isBoundary(i + 1)) WORD_BREAK else WORD_NOT_BREAK
        }
    }

    private fun locale(lang: String): Locale = if (lang.isEmpty()) Locale.ROOT else Locale.forLanguageTag(lang)
}
