/*
 * Turns a string with inline <a:value> link tags and <c:color> color tags into styled text. parse
 * must run first. It splits the source into a flat token list of text runs and opening tags, and
 * closing tags add no token. buildSpannable then walks that list and gives each opening tag's
 * style to the one text run after it. A tap on a link reaches listener through LinkSpan.
 */
package group.deny.app.util

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import kotlin.text.Regex

class RichTextParser(private val source: String) {

    interface LinkClickListener {
        fun onLinkClicked(text: String)
    }

    /**
     * type is one of the TYPE_ constants; value holds the text run, the link target or the color
     * string.
     */
    data class Token(val type: Int, val prefix: String, val value: String)

    private val tokens = ArrayList<Token>()

    var listener: LinkClickListener? = null

    fun parse() {
        // Clearing first lets parse run again without duplicating tokens.
        tokens.clear()
        var lastEnd = 0
        val matches = TAG_REGEX.findAll(source)
        for (match in matches) {
            val matchStart = match.range.first
            // Text between the previous tag and this one becomes a text token; adjacent tags add
            // nothing between them.
            if (matchStart > lastEnd) {
                tokens.add(
                    Token(
                        type = TYPE_TEXT,
                        prefix = "",
                        source.substring(lastEnd, matchStart)
                    )
                )
            }
            val slash = match.groupValues[GROUP_SLASH]
            val prefix = match.groupValues[GROUP_PREFIX]
            val value = match.groupValues[GROUP_VALUE]
            // For example, "Hi <c:#FF0000>red</c> and <a:home>go</a>" gives text "Hi ", color
            // "#FF0000", text "red", text " and ", link "home", text "go", and a final empty text.
            if (slash.isEmpty()) {
                if (prefix == "a") {
                    tokens.add(
                        Token(
                            type = TYPE_LINK_OPEN,
                            prefix = slash,
                            value.trim()
                        )
                    )
                } else if (prefix == "c") {
                    tokens.add(
                        Token(
                            type = TYPE_COLOR_OPEN,
                            prefix = slash,
                            value.trim()
                        )
                    )
                }
            } else if (slash == "/") {
                // 不关心闭合标签，继续标注位置以便后续纯文本切分。
            }
            // Moving past every tag, opening or closing, keeps tag characters out of all text
            // tokens.
            lastEnd = match.range.last + 1
        }
        // The rest after the last tag is always added, even when it is empty.
        tokens.add(
            Token(
                type = TYPE_TEXT,
                prefix = "",
                source.substring(lastEnd)
            )
        )
    }

    fun buildSpannable(context: Context): CharSequence {
        val builder = SpannableStringBuilder()
        // Holds the latest opening tag until a text token uses it; a second opening tag before any
        // text replaces the first.
        var activeToken: Token? = null
        for (token in tokens) {
            when (token.type) {
                TYPE_TEXT -> {
                    val tokenWithActiveToken = activeToken
                    if (tokenWithActiveToken == null) {
                        builder.append(token.value)
                    } else {
                        val value = SpannableString(token.value)
                        if (tokenWithActiveToken.type == TYPE_LINK_OPEN) {
                            val normalColor = Color.parseColor("#005AF2")
                            val pressedColor = Color.parseColor("#005AF2")
                            value.setSpan(
                                LinkSpan(
                                    parser = this,
                                    token = tokenWithActiveToken,
                                    index = 0,
                                    color = normalColor,
                                    textBackgroundPressedColor = pressedColor,
                                ),
                                0,
                                value.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        } else if (tokenWithActiveToken.type == TYPE_COLOR_OPEN) {
                            // parseColor throws IllegalArgumentException for a value it cannot
                            // read, and then the whole build fails.
                            val color = Color.parseColor(tokenWithActiveToken.value)
                            value.setSpan(
                                ForegroundColorSpan(color),
                                0,
                                value.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        builder.append(value)
                        // Clearing here limits a tag's style to the single next text run, so in
                        // the parse example " and " stays plain.
                        activeToken = null
                    }
                }

                TYPE_LINK_OPEN, TYPE_COLOR_OPEN -> {
                    activeToken = token
                }
            }
        }
        return builder
    }

    companion object {
        /**
         * Group 1 is an optional slash, group 2 the letter a or c, and group 3 everything after an
         * optional colon up to the closing bracket.
         */
        private val TAG_REGEX =
            Regex("<(/)?\\s*([ac])\\s*:?\\s*([^><]*\\s*)>")

        private const val TYPE_TEXT = 0
        private const val TYPE_LINK_OPEN = 1
        private const val TYPE_COLOR_OPEN = 2

        private const val GROUP_SLASH = 1
        private const val GROUP_PREFIX = 2
        private const val GROUP_VALUE = 3
    }
}
